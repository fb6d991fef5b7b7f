/*
 * SAX handler that turns an XML feed into two lists: Game elements become GameItem objects in
 * games, and Category elements become GameInfo objects in categories. startElement clears the
 * shared text buffer and creates the current item when a Game or Category opens, and characters
 * appends text. endElement copies the buffered text into a field of the current item or, on the
 * closing Game or Category tag, appends that item to its list. The getters return the lists once
 * parsing ends.
 */
package info.gamecenter;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class GameListParser extends DefaultHandler {
    /**
     * Collects the text of the element being read; since it is cleared at every start tag, at a
     * leaf's end tag it holds exactly that leaf's text.
     */
    private StringBuilder textBuffer = new StringBuilder(4096);
    private Vector games = new Vector();
    private Vector categories = new Vector();
    private GameItem currentGame;
    private GameInfo currentCategory;
    private boolean insideGame = false;
    private boolean insideCategory = false;

    public final Vector getGames() {
        return this.games;
    }

    public final Vector getCategories() {
        return this.categories;
    }

    public final void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Appended rather than assigned because SAX may deliver one text node over several
        // characters calls.
        this.textBuffer.append(ch, start, length);
    }

    public final void endDocument() throws SAXException {
        super.endDocument();
    }

    public final void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Element names are matched on the trimmed local name, but the text is stored untrimmed,
        // so <gamename> Foo </gamename> gives a name with spaces.
        String local = localName.trim();
        String charData = this.textBuffer.toString();
        if (local.equals("Game")) {
            // Every game from this feed gets id 0, unlike the random ids SuggestParser assigns.
            this.currentGame.gameId = 0;
            this.games.add(this.currentGame);
            this.insideGame = false;
        } else if (local.equals("iconurl")) {
            this.currentGame.iconUrl = charData;
        } else if (local.equals("gamename")) {
            this.currentGame.gameName = charData;
        } else if (local.equals("pkglocation")) {
            this.currentGame.packageLocation = charData;
        } else if (local.equals("gametype")) {
            this.currentGame.gameType = charData;
        } else if (local.equals("Category")) {
            this.categories.add(this.currentCategory);
            this.insideCategory = false;
        } else if (local.equals("categoryname")) {
            // The link kept in summary is what CategoryItemClickListener later parses as a URI.
            this.currentCategory.title = charData;
        } else if (local.equals("categorylink")) {
            this.currentCategory.summary = charData;
        }
    }

    public final void startDocument() throws SAXException {
        super.startDocument();
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        String local = localName.trim();
        this.textBuffer.setLength(0);
        if (local.equals("Game")) {
            this.insideGame = true;
            this.currentGame = new GameItem();
        } else if (local.equals("Category")) {
            this.insideCategory = true;
            this.currentCategory = new GameInfo();
        }
    }
}
