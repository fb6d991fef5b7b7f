/*
 * SAX handler that builds a list of GameItem objects from Game elements, copying the text of the
 * iconurl, gamename, pkglocation and gametype children into the current item. The text buffer is
 * cleared at each start tag and appended to by characters, so each leaf's end tag reads only its
 * own text. getGames returns the list.
 */
package info.gamecenter;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class SuggestParser extends DefaultHandler {
    private StringBuilder textBuffer = new StringBuilder(4096);
    private Vector games = new Vector();
    private GameItem currentGame;

    public final Vector getGames() {
        return this.games;
    }

    public final void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Appended because one text node may arrive over several characters calls.
        this.textBuffer.append(ch, start, length);
    }

    public final void endDocument() throws SAXException {
        super.endDocument();
    }

    public final void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        String local = localName.trim();
        // Names are trimmed but text is not, so surrounding whitespace stays in the fields.
        String charData = this.textBuffer.toString();
        if (local.equals("Game")) {
            // Math.random() lies in [0, 1), so ids run from 2000 to 21999; a value of 0.5 gives
            // 12000.
            this.currentGame.gameId = (int) ((Math.random() * 20000.0d) + 2000.0d);
            this.games.add(this.currentGame);
        } else if (local.equals("iconurl")) {
            this.currentGame.iconUrl = charData;
        } else if (local.equals("gamename")) {
            this.currentGame.gameName = charData;
        } else if (local.equals("pkglocation")) {
            this.currentGame.packageLocation = charData;
        } else if (local.equals("gametype")) {
            this.currentGame.gameType = charData;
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
            this.currentGame = new GameItem();
        }
    }
}
