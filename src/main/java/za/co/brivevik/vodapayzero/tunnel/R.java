package za.co.brivevik.vodapayzero.tunnel;

public final class R {
	private R() {
	}

	
}
