/*
 * Holds one dated row of counters made of six pairs, each a timestamp field ending in "ts" and a
 * count field ending in "Num". All twelve start at -1, so a pair that was never set reads -1
 * rather than 0. These fields are public and also have getters and setters, so direct access and
 * the accessors reach the same values. The date is private and is reached only through its
 * accessors.
 */
package za.co.brivevik.vodapayzero.model;

public class SmartPassCountersLog {

    private String date;
    /**
     * Has a getter but no setter, so it is assigned through the public field.
     */
    public int id;
    /**
     * Each timestamp stays next to its count: rts with rNum, lts with lNum, and so on through mts
     * with mNum.
     */
    public long rts = -1;
    public long rNum = -1;
    public long lts = -1;
    public long lNum = -1;
    public long ggts = -1;
    public long ggNum = -1;
    public long vcts = -1;
    public long vcNum = -1;
    public long wts = -1;
    public long wNum = -1;
    public long mts = -1;
    public long mNum = -1;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public long getGgNum() {
        return ggNum;
    }

    public long getlNum() {
        return lNum;
    }

    public long getmNum() {
        return mNum;
    }

    public long getrNum() {
        return rNum;
    }

    public long getVcNum() {
        return vcNum;
    }

    public long getwNum() {
        return wNum;
    }

    public long getGgts() {
        return ggts;
    }

    public long getLts() {
        return lts;
    }

    public long getRts() {
        return rts;
    }

    public long getMts() {
        return mts;
    }



    public long getVcts() {
        return vcts;
    }

    public long getWts() {
        return wts;
    }

    public void setGgNum(long ggNum) {
        this.ggNum = ggNum;
    }

    public void setlNum(long lNum) {
        this.lNum = lNum;
    }

    public void setrNum(long rNum) {
        this.rNum = rNum;
    }

    public void setmNum(long mNum) {
        this.mNum = mNum;
    }

    public void setVcNum(long vcNum) {
        this.vcNum = vcNum;
    }

    public void setwNum(long wNum) {
        this.wNum = wNum;
    }

    public void setGgts(long ggts) {
        this.ggts = ggts;
    }

    public void setLts(long lts) {
        this.lts = lts;
    }


    public void setRts(long rts) {
        this.rts = rts;
    }

    public void setVcts(long vcts) {
        this.vcts = vcts;
    }

    public void setWts(long wts) {
        this.wts = wts;
    }

    public void setMts(long mts) {
        this.mts = mts;
    }


}
