// Stand-in replacement of the app's own server for this machine: the parts no package can do here.
// The chat reply, the story and the photo recognition are plain stand-ins computed from the request
// (the message and the spirit's persona; the words; a hash of the image bytes), not an AI. Also the
// multipart/form-data parser and the subscription plans of the custom channel.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StandIns {
    private StandIns() {}

    static final class Part {
        String name, filename, contentType;
        byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8).trim(); }
    }

    static Map<String, Part> multipart(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) if (p.trim().startsWith("boundary=")) boundary = p.trim().substring(9).replace("\"", "");
        if (boundary == null) throw new BackendServer.ApiError(400, "multipart boundary missing");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd);
            if (headerEnd < 0 || next < 0) throw new BackendServer.ApiError(400, "malformed multipart body");
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) part.contentType = line.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    for (String attr : line.split(";")) {
                        String a = attr.trim();
                        if (a.startsWith("name=")) part.name = a.substring(5).replace("\"", "");
                        if (a.startsWith("filename=")) part.filename = a.substring(9).replace("\"", "");
                    }
                }
            }
            part.data = Arrays.copyOfRange(body, headerEnd + 4, next);
            if (part.name != null) parts.put(part.name, part);
            pos = next + 2;
        }
        return parts;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // word, pronunciation, Chinese translation, English description
    static final String[][] WORDS = {
        {"apple", "/ˈæp.əl/", "苹果", "A round fruit with red or green skin."},
        {"cup", "/kʌp/", "杯子", "A small open container you drink from."},
        {"book", "/bʊk/", "书", "A set of printed pages fixed inside a cover."},
        {"chair", "/tʃeər/", "椅子", "A seat with a back for one person."},
        {"lamp", "/læmp/", "台灯", "A device that gives light."},
        {"plant", "/plɑːnt/", "植物", "A living thing that grows in the earth."},
        {"clock", "/klɒk/", "时钟", "A device that shows the time."},
        {"shoe", "/ʃuː/", "鞋", "A covering for the foot."},
        {"bottle", "/ˈbɒt.əl/", "瓶子", "A container for liquids with a narrow neck."},
        {"key", "/kiː/", "钥匙", "A piece of metal that opens a lock."},
    };

    /** Stand-in recognition: the word is chosen by a hash of the image bytes. */
    static Map<String, Object> recognize(byte[] image, String userLanguage) {
        int h;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(image);
            h = ((d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
        } catch (Exception e) { throw new IllegalStateException(e); }
        String[] w = WORDS[Math.floorMod(h, WORDS.length)];
        boolean zh = userLanguage.startsWith("zh");
        List<String> examples = List.of("I can see the " + w[0] + " here.", "This " + w[0] + " is mine.");
        List<String> exampleTranslations = zh ? List.of("我在这里能看到这个" + w[2] + "。", "这个" + w[2] + "是我的。") : examples;
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("name", w[0]); object.put("translation", zh ? w[2] : w[0]); object.put("description", w[3]);
        object.put("pronunciation", w[1]); object.put("examples", examples); object.put("exampleTranslations", exampleTranslations);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("word", w[0]); content.put("pronunciation", w[1]); content.put("definition", w[3]);
        content.put("examples", examples); content.put("exampleTranslations", exampleTranslations);
        return Map.of("objects", List.of(object), "learningContent", List.of(content));
    }

    /** Stand-in chat reply built from the spirit's name and persona and the user's message. */
    static String reply(String name, String persona, String message) {
        String[] words = message.trim().split("\\s+");
        String longest = "";
        for (String w : words) { String c = w.replaceAll("[\\p{Punct}，。！？]", ""); if (c.length() > longest.length()) longest = c; }
        String trait = persona.split("[.。]")[0].trim();
        StringBuilder r = new StringBuilder("I'm " + name + ". You said \"" + message.trim() + "\" (" + words.length + (words.length == 1 ? " word" : " words") + ").");
        if (!longest.isEmpty()) r.append(" Can you make a new sentence with \"").append(longest).append("\"?");
        if (!trait.isEmpty() && !trait.equalsIgnoreCase("You are " + name)) r.append(" (").append(trait).append(")");
        return r.toString();
    }

    static final String[] LINES = {
        "One morning, Mia found the %s by the door.", "Next to it lay the %s.", "She smiled and picked up the %s.",
        "Her friend asked where the %s came from.", "Nobody knew, but the %s made them laugh.", "In the end, they kept the %s together."};
    static final String[] LINES_ZH = {
        "一天早上，米娅在门边发现了 %s。", "旁边还放着 %s。", "她笑着拿起了 %s。",
        "她的朋友问 %s 是从哪里来的。", "没人知道，但 %s 让他们笑了。", "最后，他们一起留下了 %s。"};

    /** Stand-in story: one templated sentence per given word. */
    static BackendServer.Story story(List<String> words, String userLanguage) {
        boolean zh = userLanguage != null && userLanguage.startsWith("zh");
        List<String> en = new ArrayList<>(), tr = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            en.add(String.format(LINES[i % LINES.length], words.get(i)));
            tr.add(String.format((zh ? LINES_ZH : LINES)[i % LINES.length], words.get(i)));
        }
        BackendServer.Story s = new BackendServer.Story();
        s.title = "A Story of " + (words.size() == 1 ? words.get(0) : String.join(", ", words.subList(0, words.size() - 1)) + " and " + words.get(words.size() - 1));
        s.content = String.join(" ", en);
        s.translation = String.join(zh ? "" : " ", tr);
        return s;
    }

    static List<Map<String, Object>> plans() {
        return List.of(
            plan("pro_monthly", "月度会员", "Monthly", "30 天无限扫描、故事和精灵", "Unlimited scans, stories and spirits for 30 days", 1800, null, 30, false),
            plan("pro_quarterly", "季度会员", "Quarterly", "90 天无限扫描、故事和精灵", "Unlimited scans, stories and spirits for 90 days", 4800, 5400, 90, false),
            plan("pro_yearly", "年度会员", "Yearly", "365 天无限扫描、故事和精灵", "Unlimited scans, stories and spirits for 365 days", 16800, 21600, 365, true));
    }

    static Map<String, Object> plan(String id, String name, String nameEn, String desc, String descEn, int price, Integer original, int days, boolean popular) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id); p.put("name", name); p.put("nameEn", nameEn); p.put("description", desc); p.put("descriptionEn", descEn);
        p.put("priceCny", price); p.put("originalPriceCny", original); p.put("durationDays", days); p.put("isPopular", popular);
        p.put("formattedPrice", String.format("¥%.2f", price / 100.0));
        p.put("formattedOriginalPrice", original == null ? null : String.format("¥%.2f", original / 100.0));
        p.put("discount", original == null ? null : (100 - price * 100 / original) + "% off");
        return p;
    }
}
