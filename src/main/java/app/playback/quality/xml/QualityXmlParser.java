/*
 * Parses an XML capability document with SAX into an array of ResolutionEntry objects. parse runs
 * a namespace-aware parser with a fresh XmlHandler, which records the most recently opened element
 * in currentTag. The next text chunk is then sent to the matching setter or list. endElement
 * copies the gathered frame-rate and bitrate lists onto the current entry as arrays and adds each
 * finished entry. The handler's shared state requires a PlayConvert element to appear first,
 * creating the list, and Index, Name, Min, Max, VideoFrameRate and VideoBitrate to come after a
 * VideoResolutionEntry start.
 */
package app.playback.quality.xml;

import app.util.AppLog;
import app.playback.quality.model.FrameRate2;
import app.playback.quality.model.Resolution2;
import app.playback.quality.model.ResolutionEntry;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class QualityXmlParser {

    public static QualityXmlParser sInstance;

    /**
     * The single instance is created lazily under the class lock. parse keeps no state on it
     * between calls, because each call makes its own handler.
     */
    public synchronized static QualityXmlParser getInstance() {
        if (sInstance == null) {
            sInstance = new QualityXmlParser();
        }
        return sInstance;
    }

    /**
     * Returns null for null input, and also when no entry was finished. An exception during
     * parsing is printed, and the entries completed before it are still returned.
     */
    public ResolutionEntry[] parse(String xmlData) {
        XmlHandler xmlhandler = null;
        if (xmlData == null) {
            return null;
        }

        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // the handler matches local names, which only a namespace-aware parser reports
            factory.setNamespaceAware(true);
            SAXParser saxparser = factory.newSAXParser();
            XMLReader reader = saxparser.getXMLReader();
            xmlhandler = new XmlHandler();
            reader.setContentHandler(xmlhandler);
            InputSource source = new InputSource(new StringReader(xmlData));
            saxparser.parse(source, xmlhandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return xmlhandler.getEntries();
    }

    /**
     * Returns -1 whenever Integer.valueOf rejects the text, so -1 doubles as the error value.
     * Surrounding whitespace also fails: " 5" gives -1.
     */
    public final int parseIntSafe(String old) {
        int result = -1;
        try {
            result = Integer.valueOf(old);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    class XmlHandler extends DefaultHandler {

        /**
         * Codes for currentTag. They only need to differ from each other, from -1 (no text
         * pending) and from 0 (an unrecognized element). characters acts on only some of them, and
         * text under the rest is dropped.
         */
        public final int TAG_PLAY_CONVERT        = 0x100;
        public final int TAG_RESOLUTION_LIST     = 0x101;
        public final int TAG_RESOLUTION_ENTRY    = 0x102;
        public final int TAG_INDEX               = 0x103;
        public final int TAG_NAME                = 0x104;
        public final int TAG_RESOLUTION          = 0x105;
        public final int TAG_FRAME_RATE          = 0x106;
        public final int TAG_BITRATE             = 0x108;
        public final int TAG_MIN                 = 0x109;
        public final int TAG_MAX                 = 0x110;
        public final int TAG_RANGE               = 0x111;

        /**
         * entries exists only after a PlayConvert start. frameRates and bitrates are recreated at
         * each VideoFrameRate or VideoBitrate start, so each entry gets its own lists.
         */
        public ArrayList<ResolutionEntry> entries        = null;
        public ArrayList<FrameRate2>      frameRates     = null;
        public ArrayList<Resolution2>     bitrates       = null;
        /**
         * The entry being filled, replaced at every VideoResolutionEntry start; the field setters
         * in characters write to it.
         */
        public ResolutionEntry                   current        = null;
        public ResolutionEntry[]                 entryArray     = null;
        public FrameRate2[]                      frameRateArray = null;
        public Resolution2[]                     bitrateArray   = null;

        public int currentTag;

        public XmlHandler() {
            currentTag = -1;
        }

        @Override
        public void startDocument() {
        }

        @Override
        public void endDocument() {
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
            // Names are compared case-insensitively, and each start tag overwrites currentTag, so
            // only the innermost open element's text is acted on.
            if ("PlayConvert".equalsIgnoreCase(localName)) {
                entries = new ArrayList<ResolutionEntry>();
                currentTag = TAG_PLAY_CONVERT;
            } else if ("VideoResolutionList".equalsIgnoreCase(localName)) {
                currentTag = TAG_RESOLUTION_LIST;
            } else if ("VideoResolutionEntry".equalsIgnoreCase(localName)) {
                current = new ResolutionEntry();
                currentTag = TAG_RESOLUTION_ENTRY;
            } else if ("Index".equalsIgnoreCase(localName)) {
                currentTag = TAG_INDEX;
            } else if ("Name".equalsIgnoreCase(localName)) {
                currentTag = TAG_NAME;
            } else if ("Resolution".equalsIgnoreCase(localName)) {
                currentTag = TAG_RESOLUTION;
            } else if ("VideoFrameRate".equalsIgnoreCase(localName)) {
                frameRates = new ArrayList<FrameRate2>();
                currentTag = TAG_FRAME_RATE;
            } else if ("VideoBitrate".equalsIgnoreCase(localName)) {
                bitrates = new ArrayList<Resolution2>();
                currentTag = TAG_BITRATE;
            } else if ("Min".equalsIgnoreCase(localName)) {
                currentTag = TAG_MIN;
            } else if ("Max".equalsIgnoreCase(localName)) {
                currentTag = TAG_MAX;
            } else if ("Range".equalsIgnoreCase(localName)) {
                currentTag = TAG_RANGE;
            } else {
                // Unrecognized elements set 0, so text inside them is not applied to the tag that
                // was open before.
                currentTag = 0;
            }

        }

        @Override
        public void endElement(String namespaceURI, String localName, String qName) {
            int index = 0;
            if ("VideoFrameRate".equalsIgnoreCase(localName)) {
                // A new array is made each time and handed to current, so entries never share one
                // array.
                frameRateArray = new FrameRate2[frameRates.size()];
                for (FrameRate2 frameRate : frameRates) {
                    frameRateArray[index++] = frameRate;
                }
                current.setFrameRates(frameRateArray);
            } else if ("VideoBitrate".equalsIgnoreCase(localName)) {
                bitrateArray = new Resolution2[bitrates.size()];
                for (Resolution2 bitrate : bitrates) {
                    bitrateArray[index++] = bitrate;
                }
                current.setResolutions(bitrateArray);
            } else if ("VideoResolutionEntry".equalsIgnoreCase(localName)) {
                // An entry joins the result only at its end tag, so an entry that never closes is
                // left out.
                entries.add(current);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // SAX may split one element's text into several chunks. Because currentTag is reset
            // after the first handled chunk, only that first chunk is used.
            String value = new String(ch, start, length);
            switch (currentTag) {
                case TAG_PLAY_CONVERT:
                    // Logs once, when text arrives directly under PlayConvert.
                    AppLog.logInfo("PlaybackConvertAbilityXMLAnalysis", "文件支持转码回放");
                    break;
                case TAG_INDEX:
                    // Index, Min and Max go through parseIntSafe, so unreadable text stores -1
                    // rather than ending the parse.
                    current.setId(parseIntSafe(value));
                    break;
                case TAG_NAME:
                    current.setName(value);
                    break;
                case TAG_MIN:
                    current.setMinIndex(parseIntSafe(value));
                    break;
                case TAG_MAX:
                    current.setMaxIndex(parseIntSafe(value));
                    break;
                case TAG_FRAME_RATE:
                    parseFrameRates(value);
                    break;
                case TAG_RANGE:
                    parseBitrates(value);
                    break;
                default:
                    return;
            }

            // The reset keeps whitespace after an end tag, or a parent's later text, from being
            // applied again to the same field.
            currentTag = -1;
        }

        // External entities are never resolved
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // An empty input is returned rather than null, because null would let the parser fetch
            // the system id itself.
            return new InputSource(new StringReader(""));
        }

        /**
         * Copies entries into entryArray. The result is null both before any PlayConvert element
         * and when no entry finished, so callers never get an empty array.
         */
        public ResolutionEntry[] getEntries() {
            if (entries == null) {
                return null;
            }
            if (!entries.isEmpty()) {
                int index = 0;
                entryArray = new ResolutionEntry[entries.size()];
                for (ResolutionEntry res : entries) {
                    entryArray[index++] = res;
                }
                return entryArray;
            }
            return null;
        }

        /**
         * Splits on commas and adds one FrameRate2 per item, using the parsed number as both the
         * id and the key for its label. "0,17" gives ids 0 and 17, labelled "25/30" and "25". An
         * item that fails to parse gets id -1 and label "undefined".
         */
        public final void parseFrameRates(String value) {
            String[] values = value.split(",");
            for (String v : values) {
                frameRates.add(new FrameRate2(parseIntSafe(v), frameRateLabel(parseIntSafe(v))));
            }
        }

        /**
         * (byte) -2 is simply the int -2, so -2 gives "auto", and any index outside -2 and 0..32
         * keeps "undefined".
         */
        public final String frameRateLabel(int frameRateIndex) {
            String label = "undefined";
            switch (frameRateIndex) {
                case (byte) -2:
                    label = "auto";
                    break;
                case 0:
                    label = "25/30";
                    break;
                case 1:
                    label = "1/16";
                    break;
                case 2:
                    label = "1/8";
                    break;
                case 3:
                    label = "1/4";
                    break;
                case 4:
                    label = "1/2";
                    break;
                case 5:
                    label = "1";
                    break;
                case 6:
                    label = "2";
                    break;
                case 7:
                    label = "4";
                    break;
                case 8:
                    label = "6";
                    break;
                case 9:
                    label = "8";
                    break;
                case 10:
                    label = "10";
                    break;
                case 11:
                    label = "12";
                    break;
                case 12:
                    label = "16";
                    break;
                case 13:
                    label = "20";
                    break;
                case 14:
                    label = "15";
                    break;
                case 15:
                    label = "18";
                    break;
                case 16:
                    label = "22";
                    break;
                case 17:
                    label = "25";
                    break;
                case 18:
                    label = "30";
                    break;
                case 19:
                    label = "35";
                    break;
                case 20:
                    label = "40";
                    break;
                case 21:
                    label = "45";
                    break;
                case 22:
                    label = "50";
                    break;
                case 23:
                    label = "55";
                    break;
                case 24:
                    label = "60";
                    break;
                case 25:
                    label = "3";
                    break;
                case 26:
                    label = "5";
                    break;
                case 27:
                    label = "7";
                    break;
                case 28:
                    label = "9";
                    break;
                case 29:
                    label = "100";
                    break;
                case 30:
                    label = "120";
                    break;
                case 31:
                    label = "24";
                    break;
                case 32:
                    label = "48";
                    break;
                default:
                    break;
            }
            return label;
        }

        /**
         * Adds one Resolution2 per comma-separated item. A bad item throws from its constructor
         * instead of giving -1, which ends the parse in parse's catch block and keeps only the
         * entries already finished.
         */
        public final void parseBitrates(String range) {
            String[] values = range.split(",");
            for (String v : values) {
                bitrates.add(new Resolution2(v));
            }
        }
    }
}
