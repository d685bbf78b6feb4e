/*
 * A plain mutable record of one error: its id, message, cause and remedy.
 */
package za.co.brivevik.vodapayzero.model;

public class ErrorLog {
    public int id;
    public String message;
    public String cause;
    public String remedy;

    public ErrorLog(){}
}
