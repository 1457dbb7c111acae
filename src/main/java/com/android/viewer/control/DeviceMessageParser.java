/*
 * Turns camera responses into fields of the shared CommonData state. It handles XML status pages,
 * JSON device and search replies, a key=value stream configuration and multipart event streams.
 * Every parser is static and writes straight into CommonData: into a global field, into the lists
 * eventInfos, searchInfos and subInfos, or into the DeviceInfo found by index in
 * CommonData.devices, so that entry must exist before a per-device parser runs. Most parsers stop
 * at their first failure and keep whatever they had already written. parseDeviceXml tracks its
 * progress in the class's static counters and flags, which it resets on entry, while
 * parseEventMessage walks the raw bytes with indexOfSequence.
 */
package com.android.viewer.control;

import android.util.Log;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;
import com.android.viewer.data.DeviceInfo.mode_Info;
import com.android.viewer.data.EventInfo;
import com.android.viewer.data.SearchInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All members are static, so every caller shares one set of counters and flags, whichever device
 * is being parsed.
 */
public class DeviceMessageParser {

    public static boolean parsingActive = false;

    /**
     * Occurrence counters for tags the device XML repeats once per camera. parseDeviceXml zeroes
     * them on entry and compares each one against the device's macIndex minus one to pick that
     * camera's value.
     */
    public static int micVolumeCount = 0;
    public static int speakerVolumeCount = 0;
    public static int flipModeCount = 0;
    public static int ctrlCount = 0;
    /**
     * Section flags. A start tag of MD, PushNotifi, LED, SMTP, SoundDetection or FTP sets its
     * flag, and the text of later field tags such as enable, server or password goes to whichever
     * section flag is still set.
     */
    public static boolean mdTagSeen = false;
    /**
     * Counts MD start tags over the whole document. Motion detection's enable is read only while
     * this count is exactly 1.
     */
    public static int mdTagCount = 0;
    /**
     * Counts SoundDetection start tags. The sound branches for enable, delay, SMTPenable and
     * FTPenable require this count to be exactly 1.
     */
    public static int soundDetectionCount = 0;
    public static boolean pushNotifiSeen = false;
    public static boolean ledTagSeen = false;
    public static boolean smtpTagSeen = false;
    public static boolean soundDetectionSeen = false;
    public static boolean ftpTagSeen = false;
    /** The video page's items 0 to 3, and how often each was seen. */
    static final List<String> videoItems = Arrays.asList("brightness", "contrast", "saturation", "sharpness");
    /**
     * parseDeviceXml allocates a fresh four-slot array on every call, so this stays null until the
     * first call.
     */
    static int[] videoItemCount;

    /**
     * Finds the pattern's characters side by side, starting at each
     * occurrence of the first pattern character.
     */
    static int indexOfSequence(CharArrayBuffer data, char[] pattern,
            int offset, int length) {
        int candidate, found, i;
        found = 0;
        // pattern must be non-empty, because pattern[0] is read before any check. Both this search
        // and the retry below end at length, the caller's end index, so characters at or past it
        // are never matched.
        candidate = data.indexOf(pattern[0], offset, length);
        while (candidate != -1) {
            i = 0;
            // found holds the index of the last matching character so far, or -1 at the first
            // mismatch or when the match would run past length.
            while (i < pattern.length) {
                found = candidate + i < length && data.charAt(candidate + i) == pattern[i] ? candidate + i : -1;
                if (found == -1) {
                    break;
                }
                i++;
            }
            if (found != -1) {
                // found is the index of the last pattern character, so subtracting pattern.length
                // - 1 gives the match start. For "\r\n" in "ab\r\ncd", found ends at 3 and the
                // result is 2.
                return found - (pattern.length - 1);
            }
            // Retry behind this occurrence so the search always advances
            candidate = data.indexOf(pattern[0], candidate + 1, length);
        }
        // Reached only when no occurrence of the first character starts a full match before
        // length.
        return -1;
    }

    /**
     * Parses device number description from device XML
     * 
     * Information is stored in static {@link CommonData} variables
     * 
     * @param data
     *            device XML
     */
    public static void parseTestCameraInfo(String data) {
        // If has no data, nothing is parsed
        if (data == null)
            return;
        if (data.length() == 0)
            return;
        try {
            // Creates instance of document builder factory
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Creates instance of document builder
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Creates instance of DOM
            Document dom = builder
                    .parse(new InputSource(new StringReader(data)));
            // Gets pairNum node (children of PairNum tag)
            NodeList pairNum = dom.getElementsByTagName("PairNum");
            if (pairNum != null)
                if (pairNum.getLength() > 0) {
                    // The first child is the element's text node. An empty PairNum element has
                    // none, which leaves CommonData.pairNum unchanged.
                    Node node = pairNum.item(0).getFirstChild();
                    if (node != null) {
                        // Only the first PairNum element counts. Text that is not an integer makes
                        // parseInt throw, and the catch below keeps the previous pairNum.
                        CommonData.pairNum = Integer.parseInt(node
                                .getNodeValue());
                    }
                }
        } catch (Exception e) {
            // Parsing errors are ignored
        }
    }

    /**
     * Parses device information from JSON object
     * 
     * Information is stored in the {@link CommonData} device with the given
     * index
     * 
     * @param data
     *            JSON device description
     * @param index
     *            Device index in CommonData
     */
    public static void parseDeviceInfo(String data, int index) {
        // data must not be null, since equals is called on it and only JSONException is caught. An
        // empty string leaves the device untouched.
        try {
            // Create JSON object from string
            if (!data.equals("")) {
                JSONObject httpResponse = new JSONObject(data);
                // Get tunneltype
                {
                    // Fields are assigned one after another, so a missing key throws at that point
                    // and the later fields stay unchanged. For example, without "port",
                    // tunneltype, type and fwver are stored but port and ip keep their old values.
                    CommonData.devices.get(index).connectCurrentType = httpResponse
                            .getString("tunneltype");
                    if (CommonData.logEnabled)
                        Log.e("123", "TYPE = "
                                + CommonData.devices.get(index).connectCurrentType);
                    // Get type
                    CommonData.devices.get(index).type = httpResponse
                            .getString("type");

                    // Get firmware version
                    CommonData.devices.get(index).fwVer = httpResponse
                            .getString("fwver");
                    // Get port
                    CommonData.devices.get(index).port = httpResponse
                            .getInt("port");
                    // Get ip
                    CommonData.devices.get(index).ip = httpResponse
                            .getString("ip");
                }
            }
        } catch (JSONException e) {
            // Print exception to log cat
            e.printStackTrace();
        }
    }

    /**
     * Splits a multipart event stream, whose parts start with the --myboundary line, into
     * EventInfo entries appended to CommonData.eventInfos. Only the first length bytes of data are
     * read, and the list is never cleared here, so repeated calls accumulate entries.
     */
    public static void parseEventMessage(byte[] data, int length) {
        char[] BOUNDARY = "--myboundary\r\n".toCharArray();
        char[] CONTENT = "Content-Length:".toCharArray();
        char[] DATE = "X-MD-Date:".toCharArray();
        char[] EVENT_TYPE = "Event-Type:".toCharArray();
        char[] PATH = "Rec-Path:".toCharArray();
        char[] SNAPSHOT_PATH = "Snapshot-Path:".toCharArray();
        char[] NEWLINE = "\r\n".toCharArray();
        char[] ENDL = "\r\n\r\n".toCharArray();
        // These offsets index into the char buffer built from data. BOUNDARY_OFFSET carries the
        // scan position from one part to the next.
        int BOUNDARY_OFFSET = 0;
        int CONTENT_OFFSET = 0;
        int DATE_OFFSET = 0;
        int EVENT_OFFSET = 0;
        int PATH_OFFSET = 0;
        int SNAPSHOT_OFFSET = 0;
        int NEWLINE_OFFSET = 0;
        // The whole message uses one of two formats, chosen once by whether Snapshot-Path occurs
        // anywhere in it. One format has parts with snapshot paths and no image; the other has
        // parts with a Content-Length followed by image bytes.
        boolean hasSnapshotPaths = new String(data, 0, length)
                .indexOf("Snapshot-Path") != -1;
        if (hasSnapshotPaths) {
            // Each byte is appended as one char by a simple cast, so an index in buffer equals the
            // same index in data.
            CharArrayBuffer buffer = new CharArrayBuffer(length);
            buffer.append(data, 0, length);
            while (true) {
                try {
                    // Each pass finds the next boundary at or after BOUNDARY_OFFSET. It then reads
                    // X-MD-Date, Event-Type, Rec-Path and Snapshot-Path in that order, each value
                    // running from after its label to the next CRLF and trimmed.
                    BOUNDARY_OFFSET = indexOfSequence(buffer, BOUNDARY,
                            BOUNDARY_OFFSET, length);
                    // A missing boundary or label ends the scan. Parts completed before it stay in
                    // eventInfos.
                    if (BOUNDARY_OFFSET == -1)
                        break;
                    // Go to date offset
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            BOUNDARY_OFFSET, length);
                    // The date search starts at the CRLF that ends the boundary line, so labels
                    // are always looked for in header order.
                    DATE_OFFSET = indexOfSequence(buffer, DATE, NEWLINE_OFFSET,
                            length);
                    if (DATE_OFFSET == -1)
                        break;
                    // Parsing date and time
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            DATE_OFFSET, length);
                    String date_time = buffer.substring(
                            DATE_OFFSET + DATE.length, NEWLINE_OFFSET).trim();
                    // Go to event type offset
                    EVENT_OFFSET = indexOfSequence(buffer, EVENT_TYPE,
                            NEWLINE_OFFSET, length);
                    if (EVENT_OFFSET == -1)
                        break;
                    // Parsing event type
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            EVENT_OFFSET, length);
                    String eventType = buffer.substring(
                            EVENT_OFFSET + EVENT_TYPE.length, NEWLINE_OFFSET).trim();
                    // Go to path description
                    PATH_OFFSET = indexOfSequence(buffer, PATH,
                            NEWLINE_OFFSET, length);
                    if (PATH_OFFSET == -1)
                        break;
                    // Parsing path
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            PATH_OFFSET, length);
                    String path = buffer.substring(
                            PATH_OFFSET + PATH.length, NEWLINE_OFFSET).trim();
                    // Go to snapshot description
                    SNAPSHOT_OFFSET = indexOfSequence(buffer, SNAPSHOT_PATH,
                            NEWLINE_OFFSET, length);
                    if (SNAPSHOT_OFFSET == -1)
                        break;
                    // Parsing snapshot
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            SNAPSHOT_OFFSET, length);
                    String snapshot = buffer.substring(
                            SNAPSHOT_OFFSET + SNAPSHOT_PATH.length,
                            NEWLINE_OFFSET).trim();
                    // The next boundary search starts four characters past the Snapshot-Path
                    // label, so the following --myboundary is located by searching rather than by
                    // a computed position.
                    BOUNDARY_OFFSET = SNAPSHOT_OFFSET + ENDL.length;
                    // Creates EventInfo object
                    EventInfo info = new EventInfo();
                    info.date = date_time;
                    info.eventType = eventType;
                    info.filePath = path;
                    info.snapshotPath = snapshot;
                    // Adds information into CommonData
                    CommonData.eventInfos.add(info);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Same byte-per-char conversion as above, which keeps buffer offsets valid for the
            // image copy from data further down.
            CharArrayBuffer buffer = new CharArrayBuffer(length);
            buffer.append(data, 0, length);
            while (true) {
                try {
                    BOUNDARY_OFFSET = indexOfSequence(buffer, BOUNDARY,
                            BOUNDARY_OFFSET, length);
                    if (BOUNDARY_OFFSET == -1)
                        break;
                    // Go to content length offset
                    CONTENT_OFFSET = indexOfSequence(buffer, CONTENT,
                            BOUNDARY_OFFSET + BOUNDARY.length, length);
                    if (CONTENT_OFFSET == -1)
                        break;
                    // Parsing content length
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            CONTENT_OFFSET + CONTENT.length, length);
                    // A header "Content-Length: 1024" yields 1024 once the leading space is
                    // trimmed. Non-numeric text goes to the catch at the end of the loop.
                    int content = Integer.parseInt(
                            buffer.substring(CONTENT_OFFSET + CONTENT.length,
                                    NEWLINE_OFFSET).trim());
                    // No EventInfo is added for such a part. Resuming just after the label lets
                    // the next boundary search skip this part's headers.
                    if (content == 0) {
                        // Empty part, continue with the next boundary
                        BOUNDARY_OFFSET = CONTENT_OFFSET + CONTENT.length;
                        continue;
                    }
                    // Go to date offset
                    DATE_OFFSET = indexOfSequence(buffer, DATE, NEWLINE_OFFSET,
                            length);
                    if (DATE_OFFSET == -1)
                        break;
                    // Parsing date and time
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            DATE_OFFSET, length);
                    String date_time = buffer.substring(
                            DATE_OFFSET + DATE.length, NEWLINE_OFFSET).trim();
                    // Go to event type offset
                    EVENT_OFFSET = indexOfSequence(buffer, EVENT_TYPE,
                            NEWLINE_OFFSET, length);
                    if (EVENT_OFFSET == -1)
                        break;
                    // Parsing event type
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            EVENT_OFFSET, length);
                    String eventType = buffer.substring(
                            EVENT_OFFSET + EVENT_TYPE.length, NEWLINE_OFFSET).trim();
                    // Go to path description
                    PATH_OFFSET = indexOfSequence(buffer, PATH, NEWLINE_OFFSET,
                            length);
                    if (PATH_OFFSET == -1)
                        break;
                    // Parsing path
                    NEWLINE_OFFSET = indexOfSequence(buffer, NEWLINE,
                            PATH_OFFSET, length);
                    String path = buffer.substring(
                            PATH_OFFSET + PATH.length, NEWLINE_OFFSET).trim();
                    // Go to end of the part headers
                    SNAPSHOT_OFFSET = indexOfSequence(buffer, ENDL,
                            NEWLINE_OFFSET, length);
                    // The blank line that ends the headers marks where the image bytes begin.
                    // Without one the scan stops.
                    if (SNAPSHOT_OFFSET == -1)
                        break;
                    // The image starts right after the CRLF CRLF. For example, with the blank line
                    // found at 200, the image starts at 204. In a 1000-byte buffer, content can
                    // then be at most 796; a larger or negative value stops the scan instead of
                    // copying past the end.
                    BOUNDARY_OFFSET = SNAPSHOT_OFFSET + ENDL.length;
                    // Picture data has to lie within the received buffer
                    if (content < 0
                            || content > buffer.length() - BOUNDARY_OFFSET)
                        break;
                    // Creates EventInfo object
                    EventInfo info = new EventInfo();
                    info.date = date_time;
                    info.eventType = eventType;
                    info.filePath = path;
                    // Parsing picture raw data
                    info.imageData = new byte[content];
                    // The copy reads from the raw data array at the same offset as in buffer. The
                    // scan then resumes after the image, so image bytes that happen to look like a
                    // boundary are never searched.
                    ByteArrayBuffer byteBuffer = new ByteArrayBuffer(content);
                    byteBuffer.append(data, BOUNDARY_OFFSET, content);
                    BOUNDARY_OFFSET = BOUNDARY_OFFSET + content;
                    info.imageData = byteBuffer.toByteArray();
                    // Adds information into CommonData
                    CommonData.eventInfos.add(info);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Continue behind the malformed content length
                    BOUNDARY_OFFSET = CONTENT_OFFSET + CONTENT.length;
                }
            }
        }
    }

    /**
     * Appends one SearchInfo to CommonData.searchInfos for each entry of the "search" array whose
     * model starts with IC. Other entries are read but dropped.
     */
    public static void parseSearchResults(String data) {
        try {
            // Create JSON object from string
            JSONObject httpResponse = new JSONObject(data);
            // Get JSON array of search results
            JSONArray jsonArray = httpResponse.getJSONArray("search");
            // Any JSONException, such as a missing key, ends the loop. Entries added before it
            // stay in the list.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Creates SearchInfo object
                SearchInfo info = new SearchInfo();
                // Parsing info about device and write it into object
                info.mac = jsonArray.getJSONObject(i).getString("search.mac");
                info.vendor = jsonArray.getJSONObject(i).getString("search.vendor");
                info.name = jsonArray.getJSONObject(i).getString("search.name");
                info.webPort = jsonArray.getJSONObject(i).getInt("search.webport");
                // Check for IC camera
                if (!jsonArray.getJSONObject(i).getString("search.model")
                        .equals("")
                        && jsonArray.getJSONObject(i).getString("search.model")
                                .substring(0, 2).equals("IC")) {
                    // The prefix test takes the model's first two characters: "IC3140" is kept
                    // with its network details, while "XY10" is skipped.
                    info.model = jsonArray.getJSONObject(i)
                            .getString("search.model");
                    info.gateway = jsonArray.getJSONObject(i).getString(
                            "search.gateway");
                    info.ip = jsonArray.getJSONObject(i).getString("search.ip");
                    info.support_pnv = jsonArray.getJSONObject(i).getInt("search.pnv");
                    info.subnet = jsonArray.getJSONObject(i).getString("search.subnet");
                    info.fwVersion = jsonArray.getJSONObject(i).getString("search.fwversion");
                    // Write search information into CommonData
                    CommonData.searchInfos.add(info);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void parseRtspInfo(String data, int index) {
        if (data == null)
            return;
        if (data.length() == 0)
            return;
        DeviceInfo device = CommonData.devices.get(index);
        try {
            int start = data.indexOf("<RTSP>");
            int end = data.indexOf("</RTSP>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses device pair status description from device XML
     * 
     * Information is stored in static {@link CommonData} variables
     * 
     * @param data
     *            device XML
     */
    public static void parseCameraInfo(String data, int index) {
        // If has no data, nothing is parsed
        if (data == null)
            return;
        if (data.length() == 0)
            return;
        // Get device
        DeviceInfo device = CommonData.devices.get(index);
        // The device lookup happens before this try, so a bad index reaches the caller instead of
        // being swallowed by the catch.
        try {
            // Creates instance of document builder factory
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Creates instance of document builder
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Creates instance of DOM
            Document dom = builder
                    .parse(new InputSource(new StringReader(data)));
            // Gets the nodes of the PairStatus tag
            NodeList tagNodes = dom.getElementsByTagName("PairStatus");
            // Each scalar tag uses only its first element's first child. A non-integer value
            // throws, and the catch skips every tag after it while keeping those already stored.
            if (tagNodes != null)
                if (tagNodes.getLength() > 0) {
                    Node node = tagNodes.item(0).getFirstChild();
                    if (node != null) {
                        device.pairStatus = Integer.parseInt(node.getNodeValue());
                    }
                }
            // Parsing pairNum node (children of PairNum tag)
            tagNodes = dom.getElementsByTagName("PairNum");
            if (tagNodes != null)
                if (tagNodes.getLength() > 0) {
                    Node node = tagNodes.item(0).getFirstChild();
                    if (node != null) {
                        device.pairNum = Integer.parseInt(node.getNodeValue());
                    }
                }
            // SelectCamNum and RealStream follow the same first-element rule and the same
            // abort-on-failure order.
            tagNodes = dom.getElementsByTagName("SelectCamNum");
            if (tagNodes != null)
                if (tagNodes.getLength() > 0) {
                    Node node = tagNodes.item(0).getFirstChild();
                    if (node != null) {
                        device.selectCamNum = Integer.parseInt(node.getNodeValue());
                    }
                }
            tagNodes = dom.getElementsByTagName("RealStream");
            if (tagNodes != null)
                if (tagNodes.getLength() > 0) {
                    Node node = tagNodes.item(0).getFirstChild();
                    if (node != null) {
                        device.realStream = Integer.parseInt(node.getNodeValue());
                    }
                }

            // The i-th CameraStatus element in document order updates CommonData.subInfos entry i.
            // That list needs at least as many entries as there are CameraStatus elements; a
            // shorter list throws and ends parsing.
            NodeList sensorList = dom.getElementsByTagName("CameraStatus");
            for (int i = 0; i < sensorList.getLength(); i++) {
                Element elem = (Element) sensorList.item(i);
                // Only element children are examined, which skips whitespace text between them.
                // Children with other names are ignored.
                NodeList nodes = elem.getChildNodes();
                for (int j = 0; j < nodes.getLength(); j++) {
                    if (nodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        // type, batevent and WakeupStatus are parsed as integers, while battery is
                        // stored as raw text.
                        if (nodes.item(j).getNodeName().equals("type")) {
                            Node node = nodes.item(j).getFirstChild();
                            if (node != null) {
                                CommonData.subInfos.get(i).camType = Integer.parseInt(node.getNodeValue());
                            }

                        }
                        if (nodes.item(j).getNodeName().equals("battery")) {
                            Node node = nodes.item(j).getFirstChild();
                            if (node != null) {
                                CommonData.subInfos.get(i).battery = node.getNodeValue();
                            }
                            
                        }
                        if (nodes.item(j).getNodeName().equals("battery")) {
                            Node node = nodes.item(j).getFirstChild();
                            if (node != null) {
                                CommonData.subInfos.get(i).battery = node.getNodeValue();
                            }
                        }
                        if (nodes.item(j).getNodeName().equals("batevent")) {
                            Node node = nodes.item(j).getFirstChild();
                            if (node != null) {
                                CommonData.subInfos.get(i).batEvent = Integer.parseInt(node.getNodeValue());
                            }
                        }if (nodes.item(j).getNodeName().equals("WakeupStatus")) {
                            Node node = nodes.item(j).getFirstChild();
                            if (node != null) {
                                CommonData.subInfos.get(i).wakeupStatus = Integer.parseInt(node.getNodeValue());
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Parsing errors are ignored
        }
    }

    /**
     * Parses device description from device XML via xml Pull Parser
     * 
     * Information is stored in the {@link CommonData} device with the given
     * index
     * 
     * @param data
     *            device XML
     */
    public static void parseDeviceXml(String data, int index) {
        // Counters and flags are reset on every call because they describe positions within one
        // document and would otherwise carry over from the previous device.
        micVolumeCount = 0;
        speakerVolumeCount = 0;
        flipModeCount = 0;
        ctrlCount = 0;
        mdTagSeen = false;
        mdTagCount = 0;
        soundDetectionCount = 0;
        pushNotifiSeen = false;
        ledTagSeen = false;
        smtpTagSeen = false;
        soundDetectionSeen = false;
        ftpTagSeen = false;
        // One slot per video item, in the order of videoItems.
        videoItemCount = new int[4];
        // Gets device
        DeviceInfo device = CommonData.devices.get(index);
        // The device lookup happens before this try, so an invalid index reaches the caller. Any
        // failure inside the try ends the parse with the fields set so far kept.
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory
                    .newInstance();
            // The XML text is turned into bytes and back with the platform default charset before
            // the parser reads it.
            XmlPullParser parser = pullParserFactory.newPullParser();
            // Set device XML associated to parser
            parser.setInput(new InputStreamReader(new ByteArrayInputStream(
                    data.getBytes())));
            // Events are walked in order. The switch acts only on start tags and text, so end tags
            // leave possibleTag unchanged.
            int parserEvent = parser.getEventType();
            // Parsing tags until the end of document
            String possibleTag = null;
            // possibleTag keeps the name of the latest start tag, so every TEXT event goes to the
            // tag opened most recently, including whitespace text after that tag has closed. The
            // checks for empty text or a newline skip such formatting text.
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                case XmlPullParser.START_TAG:
                    {
                        // Section tags only set flags or counters here. Their values are consumed
                        // when the text of a later field tag arrives.
                        possibleTag = parser.getName();
                        if (possibleTag.equals("MD")) {
                            mdTagSeen = true;
                            mdTagCount++;
                        } else if (possibleTag.equals("PushNotifi")) {
                            Log.e("123", "KKKKKKKKKKKKKKKKKKKKKKK!!!!!");
                            pushNotifiSeen = true;
                        } else if (possibleTag.equals("LED")) {
                            ledTagSeen = true;
                        } else if (possibleTag.equals("SMTP")) {
                            smtpTagSeen = true;
                        } else if (possibleTag.equals("SoundDetection")) {
                            soundDetectionSeen = true;
                            soundDetectionCount++;
                        } else if (possibleTag.equals("FTP")) {
                            ftpTagSeen = true;
                        }
                    }
                    break;
                // Each branch below handles one field tag, and the first branch whose name matches
                // handles the text.
                case XmlPullParser.TEXT:
                    // Parsing stream mode
                    if (possibleTag.equals("stream1")) {
                        // Stream values 0, 3 and 4 select fisheye, panoramic and ptz. Any other
                        // text leaves modeInfo unchanged.
                        if (!parser.getText().equals("")) {
                            if (parser.getText().equals("0"))
                                device.modeInfo = mode_Info.fisheye;
                            else if (parser.getText().equals("3"))
                                device.modeInfo = mode_Info.panoramic;
                            else if (parser.getText().equals("4"))
                                device.modeInfo = mode_Info.ptz;
                        }
                    } else if (possibleTag.equals("micVolume")) {
                        // micVolume appears once per camera, and the occurrence whose zero-based
                        // count equals macIndex minus one is stored. With macIndex "2", the first
                        // value is counted as 0 and skipped, and the second matches 1 and is
                        // taken.
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // macIndex must be a decimal string. Otherwise parseInt throws, and
                            // the catch at the end stops the whole parse.
                            if (micVolumeCount == Integer
                                    .parseInt(device.macIndex) - 1) {
                                device.micVolume = parser.getText();
                            }
                            micVolumeCount++;
                        }
                    } else if (possibleTag.equals("speakerVolume")) {
                        // speakerVolume, flipMode and ctrl use the same per-camera counting as
                        // micVolume, counting only non-whitespace text.
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (speakerVolumeCount == Integer
                                    .parseInt(device.macIndex) - 1) {
                                device.speakerVolume = parser.getText();
                            }
                            speakerVolumeCount++;
                        }
                    } else if (possibleTag.equals("flipMode")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (flipModeCount == Integer
                                    .parseInt(device.macIndex) - 1) {
                                // Finding this camera's flipMode value marks flip as supported. 0
                                // means off and any other text means on.
                                device.flipSupported = true;
                                if (parser.getText().equals("0"))
                                    device.flipMode = false;
                                else
                                    device.flipMode = true;
                            }
                            flipModeCount++;
                        }
                    } else if (possibleTag.equals("ctrl")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (ctrlCount == Integer
                                    .parseInt(device.macIndex) - 1) {
                                // This camera's ctrl value marks IR control as supported, with the
                                // same rule of 0 for off and anything else for on.
                                device.irSupported = true;
                                if (parser.getText().equals("0"))
                                    device.irCtrl = false;
                                else
                                    device.irCtrl = true;
                            }
                            ctrlCount++;
                        }
                    } else if (videoItems.contains(possibleTag)) {
                        // 0-based, once per camera like micVolume
                        int item = videoItems.indexOf(possibleTag);
                        // Because && stops early on whitespace text, the count is incremented only
                        // for real values. The post-increment compares the old count, so macIndex
                        // "1" takes the first value.
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")
                                && videoItemCount[item]++ == Integer.parseInt(device.macIndex) - 1) {
                            // The selected text must be an integer, or the whole parse stops in
                            // the catch.
                            int value = Integer.parseInt(parser.getText());
                            // item follows the videoItems order: brightness 0, contrast 1,
                            // saturation 2, sharpness 3.
                            if (item == 0)
                                device.item0Progress = value;
                            else if (item == 1)
                                device.item1Progress = value;
                            else if (item == 2)
                                device.item2Progress = value;
                            else
                                device.item3Progress = value;
                        }
                    } else if (possibleTag.equals("threshold")) {
                        // threshold is stored only inside a SoundDetection section and then clears
                        // soundDetectionSeen. Any delay, SMTPenable or FTPenable values after it
                        // therefore go to the motion fields.
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")
                                && soundDetectionSeen) {
                            device.threshold = Integer.parseInt(parser
                                    .getText());
                            soundDetectionSeen = false;
                        }
                        // Parsing enable tag content
                    } else if (possibleTag.equals("enable")) {
                        // An enable value goes to one section by priority: push notification, then
                        // LED, then the first MD section, then the first SoundDetection section.
                        // With none of these active, it is ignored.
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // Parsing push notification enable
                            if (pushNotifiSeen) {
                                // pushNotifiSeen is not cleared here; it stays set until the MD
                                // value inside the push section is read.
                                if (parser.getText().equals("0"))
                                    device.pushEnabled = false;
                                else
                                    device.pushEnabled = true;
                                // Parsing led enabled
                            } else if (ledTagSeen) {
                                if (parser.getText().equals("0"))
                                    device.ledEnabled = false;
                                else
                                    device.ledEnabled = true;
                                // Clearing the LED flag sends the next enable to a lower-priority
                                // section.
                                ledTagSeen = false;
                                // Parsing motion detection enabled
                            } else if (mdTagSeen && mdTagCount == 1) {
                                if (parser.getText().equals("0"))
                                    device.motionEnabled = false;
                                else
                                    device.motionEnabled = true;
                                mdTagSeen = false;
                            } else if (soundDetectionSeen
                                    && soundDetectionCount == 1) {
                                if (parser.getText().equals("0"))
                                    device.soundEnabled = false;
                                else
                                    device.soundEnabled = true;
                            }
                        }
                        // Parsing delay time content
                    } else if (possibleTag.equals("delay")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // delay goes to the sound field only in the first SoundDetection
                            // section while its flag is still set. Every other delay, including
                            // one outside any section, overwrites motionDelay.
                            if (soundDetectionSeen
                                    && soundDetectionCount == 1) {
                                device.soundDelay = parser.getText();
                            } else {
                                device.motionDelay = parser.getText();
                            }
                        }
                        // Parsing SMTP enable content
                    } else if (possibleTag.equals("SMTPenable")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // Same attribution as delay: the sound section when active, otherwise
                            // the motion mail flag.
                            if (soundDetectionSeen
                                    && soundDetectionCount == 1) {
                                if (parser.getText().equals("0"))
                                    device.soundSmtpEnabled = false;
                                else
                                    device.soundSmtpEnabled = true;
                            } else {
                                if (parser.getText().equals("0"))
                                    device.motionMailEnabled = false;
                                else
                                    device.motionMailEnabled = true;
                            }
                        }
                        // Parsing FTP enable content
                    } else if (possibleTag.equals("FTPenable")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // FTPenable follows the same sound-or-motion rule as SMTPenable above.
                            if (soundDetectionSeen
                                    && soundDetectionCount == 1) {
                                if (parser.getText().equals("0"))
                                    device.soundFtpEnabled = false;
                                else
                                    device.soundFtpEnabled = true;
                            } else {
                                if (parser.getText().equals("0"))
                                    device.ftpEnabled = false;
                                else
                                    device.ftpEnabled = true;
                            }
                        }
                    } else if (possibleTag.equals("soundDetection")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // soundDetectionSet records that the device reported the value at all,
                            // separately from whether it is 0.
                            device.soundDetectionSet = true;
                            // Parsing sound detection enable tag
                            if (parser.getText().equals("0")) {
                                device.soundDetection = false;
                            } else {
                                device.soundDetection = true;
                            }
                        }
                    } else if (possibleTag.equals("online")) {
                        // Parsing online status
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // Any text other than 0 counts as online.
                            if (parser.getText().equals("0"))
                                device.pushOnline = false;
                            else
                                device.pushOnline = true;
                        }
                    } else if (possibleTag.equals("MD")) {
                        // Parsing Push notification motion detection status
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // MD text counts only inside a PushNotifi section, and reading it
                            // closes that section for later enable tags.
                            if (pushNotifiSeen) {
                                if (parser.getText().equals("0"))
                                    device.pushMotion = false;
                                else
                                    device.pushMotion = true;
                                pushNotifiSeen = false;
                            }
                        }
                    } else if (possibleTag.equals("daylightSaving")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (parser.getText().equals("0"))
                                device.daylightSaving = false;
                            else
                                device.daylightSaving = true;
                        }
                    } else if (possibleTag.equals("server")) {
                        // Parsing SMTP parameters
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // server, port and username go to SMTP while its flag is set, and
                            // otherwise to FTP. With neither flag set, the value is dropped.
                            if (smtpTagSeen)
                                device.smtpServer = parser.getText();
                            else if (ftpTagSeen) {
                                device.ftpServer = parser.getText();
                            }
                        }
                    } else if (possibleTag.equals("port")) {
                        // Parsing SMTP parameters
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (smtpTagSeen)
                                device.smtpPort = parser.getText();
                            else if (ftpTagSeen) {
                                device.ftpPort = parser.getText();
                            }
                        }
                    } else if (possibleTag.equals("rcpt")) {
                        // Parsing SMTP parameter
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // rcpt, retn, useSSL and emailAuth are kept only inside an SMTP
                            // section.
                            if (smtpTagSeen)
                                device.recipientAddress = parser.getText();
                        }
                    } else if (possibleTag.equals("retn")) {
                        // Parsing SMTP parameter
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (smtpTagSeen)
                                device.senderAddress = parser.getText();
                        }
                    } else if (possibleTag.equals("useSSL")) {
                        // Parsing SMTP parameter
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (smtpTagSeen)
                                device.sslType = parser.getText();
                        }
                    } else if (possibleTag.equals("emailAuth")) {
                        // Parsing SMTP parameter
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (smtpTagSeen)
                                device.authEnabled = parser.getText();
                        }
                    } else if (possibleTag.equals("username")) {
                        // Parsing SMTP username
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (smtpTagSeen)
                                device.account = parser.getText();
                            else if (ftpTagSeen) {
                                device.ftpUsername = parser.getText();
                            }
                        }
                    } else if (possibleTag.equals("password")) {
                        // Parsing SMTP password
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // password closes the SMTP section, so a later server, port, username
                            // or password can go to FTP.
                            if (smtpTagSeen) {
                                device.smtpPassword = parser.getText();
                                smtpTagSeen = false;
                            } else if (ftpTagSeen) {
                                device.ftpPassword = parser.getText();
                            }
                        }
                    } else if (possibleTag.equals("SMTPenable")) {
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (soundDetectionSeen)
                                device.smtpSenderSound = parser.getText();
                            else
                                device.smtpSender = parser.getText();
                        }
                    } else if (possibleTag.equals("path")) {
                        // Parsing FTP path
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            // path is kept only inside an FTP section.
                            if (ftpTagSeen) {
                                device.ftpPath = parser.getText();
                            }
                        }
                    } else if (possibleTag.equals("passive")) {
                        // Parsing FTP passive mode enable
                        if (!parser.getText().equals("")
                                && !parser.getText().contains("\n")) {
                            if (ftpTagSeen) {
                                // Text containing a 0 anywhere turns passive mode off. Reading
                                // this value then closes the FTP section.
                                if (parser.getText().contains("0")) {
                                    device.ftpPassive = false;
                                } else {
                                    device.ftpPassive = true;
                                }
                                ftpTagSeen = false;
                            }
                        }
                    }
                    break;
                }
                // Goes to next tag
                parserEvent = parser.next();
            }

        } catch (Exception e) {
            // Prints parsing exception to log cat
            e.printStackTrace();
        }
    }

    /**
     * Parses mobile stream configuration file for device. It contains
     * information about current mobile stream.
     * 
     * Stores information in specified device.
     * 
     * @param data
     *            Mobile stream configuration file
     * @param index
     *            Device index
     */
    public static void parseMobileStreamInfo(String data, int index) {
        // Get device description
        DeviceInfo device = CommonData.devices.get(index);

        // The configuration is read line by line, and each matching line overwrites the field, so
        // the last match wins.
        StringReader configReader = new StringReader(data);
        BufferedReader buffer = new BufferedReader(configReader);
        try {
            String chunk;

            while ((chunk = buffer.readLine()) != null) {

                if (chunk.contains("MobileStream")){
                    // Takes everything after the first '='. A line without '=' gives indexOf -1,
                    // so the whole line is stored. "MobileStream=2" stores "2".
                    device.mobileStream = chunk.substring(chunk.indexOf("=") + 1, chunk.length());
                }
                // PTEnable must be an integer after '='. A parse failure goes to the catch, and
                // the remaining lines are not read.
                if(chunk.contains("PTEnable"))
                    device.ptEnable = Integer.parseInt(chunk.substring(chunk.indexOf("=") + 1, chunk.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
