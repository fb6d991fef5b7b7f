/*
 * Plain record for one game entry, filled in by the XML parsers.
 */
package info.gamecenter;

public final class GameItem {
    public String iconUrl;
    public String gameName;
    public String packageLocation;
    /**
     * Kept when the XML has no gametype element.
     */
    public String gameType = "Casual";
    public int gameId;
}
