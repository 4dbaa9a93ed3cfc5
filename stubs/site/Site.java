/*
 * Stand-in for the websites that the app reads: a small local HTTP server, run from source with
 * `java stubs/site/Site.java PORT DATA_FILE`. It serves, under the addresses that native-lib gives:
 *   /conjugation/VERB.html            a conjugation page, computed for regular -ar, -er and -ir
 *                                     verbs and their reflexive "-se" forms;
 *   /context/portuguese-LANGUAGE/WORD  a dictionary page: meanings and example sentences;
 *   /synonyms/WORD                     a synonym list.
 * Meanings, examples and synonyms come from DATA_FILE (words.tsv beside this file), whose first
 * column is also the site's word list. A word or language that it doesn't know gets a page with none.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class Site {

    static final String[] PERSONS = {"eu", "tu", "ele/ela/você", "nós", "vós", "eles/elas/vocês"};
    static final String[] REFLEXIVES = {"me", "te", "se", "nos", "vos", "se"};
    static final Map<String, String> LANGUAGE_CODES = Map.ofEntries(
            Map.entry("arabic", "ar"), Map.entry("german", "de"), Map.entry("english", "en"),
            Map.entry("spanish", "es"), Map.entry("french", "fr"), Map.entry("hebrew", "he"),
            Map.entry("italian", "it"), Map.entry("japanese", "ja"), Map.entry("dutch", "nl"),
            Map.entry("russian", "ru"), Map.entry("turkish", "tr"));

    /** Endings of the simple tenses, one row of six persons each, for -ar, -er and -ir. */
    static final Map<String, Map<String, String[]>> ENDINGS = Map.of(
            "ar", Map.of(
                    "pres", new String[]{"o", "as", "a", "amos", "ais", "am"},
                    "perf", new String[]{"ei", "aste", "ou", "amos", "astes", "aram"},
                    "imperf", new String[]{"ava", "avas", "ava", "ávamos", "áveis", "avam"},
                    "mqp", new String[]{"ara", "aras", "ara", "áramos", "áreis", "aram"},
                    "subjPres", new String[]{"e", "es", "e", "emos", "eis", "em"},
                    "subjImperf", new String[]{"asse", "asses", "asse", "ássemos", "ásseis", "assem"},
                    "inf", new String[]{"ar", "ares", "ar", "armos", "ardes", "arem"},
                    "imper", new String[]{"", "a", "e", "emos", "ai", "em"},
                    "part", new String[]{"ando", "ado"}),
            "er", Map.of(
                    "pres", new String[]{"o", "es", "e", "emos", "eis", "em"},
                    "perf", new String[]{"i", "este", "eu", "emos", "estes", "eram"},
                    "imperf", new String[]{"ia", "ias", "ia", "íamos", "íeis", "iam"},
                    "mqp", new String[]{"era", "eras", "era", "êramos", "êreis", "eram"},
                    "subjPres", new String[]{"a", "as", "a", "amos", "ais", "am"},
                    "subjImperf", new String[]{"esse", "esses", "esse", "êssemos", "êsseis", "essem"},
                    "inf", new String[]{"er", "eres", "er", "ermos", "erdes", "erem"},
                    "imper", new String[]{"", "e", "a", "amos", "ei", "am"},
                    "part", new String[]{"endo", "ido"}),
            "ir", Map.of(
                    "pres", new String[]{"o", "es", "e", "imos", "is", "em"},
                    "perf", new String[]{"i", "iste", "iu", "imos", "istes", "iram"},
                    "imperf", new String[]{"ia", "ias", "ia", "íamos", "íeis", "iam"},
                    "mqp", new String[]{"ira", "iras", "ira", "íramos", "íreis", "iram"},
                    "subjPres", new String[]{"a", "as", "a", "amos", "ais", "am"},
                    "subjImperf", new String[]{"isse", "isses", "isse", "íssemos", "ísseis", "issem"},
                    "inf", new String[]{"ir", "ires", "ir", "irmos", "irdes", "irem"},
                    "imper", new String[]{"", "e", "a", "amos", "i", "am"},
                    "part", new String[]{"indo", "ido"}));
    static final String[] FUTURE = {"ei", "ás", "á", "emos", "eis", "ão"};
    static final String[] CONDITIONAL = {"ia", "ias", "ia", "íamos", "íeis", "iam"};
    /** Forms of the auxiliary "ter" (and "haver" for the anterior pluperfect). */
    static final Map<String, String[]> AUX = Map.of(
            "pres", new String[]{"tenho", "tens", "tem", "temos", "tendes", "têm"},
            "imperf", new String[]{"tinha", "tinhas", "tinha", "tínhamos", "tínheis", "tinham"},
            "haver", new String[]{"havia", "havias", "havia", "havíamos", "havíeis", "haviam"},
            "subjPres", new String[]{"tenha", "tenhas", "tenha", "tenhamos", "tenhais", "tenham"},
            "subjImperf", new String[]{"tivesse", "tivesses", "tivesse", "tivéssemos", "tivésseis", "tivessem"},
            "subjFut", new String[]{"tiver", "tiveres", "tiver", "tivermos", "tiverdes", "tiverem"});

    static List<String[]> data = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "18080");
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/site/words.tsv");
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) data.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Site::handle);
        server.start();
        System.out.println("stand-in site on port " + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String page = null;
        if (parts.length == 3 && parts[1].equals("conjugation") && parts[2].endsWith(".html")) {
            page = conjugationPage(word(parts[2].substring(0, parts[2].length() - 5)));
        } else if (parts.length == 4 && parts[1].equals("context") && parts[2].startsWith("portuguese-")) {
            page = dictionaryPage(parts[2].substring("portuguese-".length()), word(parts[3]));
        } else if (parts.length == 3 && parts[1].equals("synonyms")) {
            page = synonymPage(word(parts[2]));
        }
        byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String word(String text) {
        return text.trim().toLowerCase(Locale.ROOT);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>\n" + body + "</body></html>\n";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The data file's rows of one word and kind. */
    static List<String[]> rows(String word, String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : data) {
            if (row.length > 2 && row[0].equals(word) && row[1].equals(kind)) found.add(row);
        }
        return found;
    }

    // ---------------------------------------------------------------- synonyms and dictionary

    static String synonymPage(String word) {
        StringBuilder list = new StringBuilder("<ul class=\"synonyms\">\n");
        for (String[] row : rows(word, "synonyms")) {
            for (int i = 2; i < row.length; i++) list.append("<li>").append(link(row[i])).append("</li>\n");
        }
        return html(word, list.append("</ul>\n").toString());
    }

    static String dictionaryPage(String language, String word) {
        String code = LANGUAGE_CODES.get(language);
        StringBuilder body = new StringBuilder("<div id=\"translations-content\">\n");
        List<String> examples = new ArrayList<>();
        for (String[] row : data) {
            if (code == null || row.length < 5 || !row[0].equals(word) || !row[2].equals(language)) continue;
            String type = row[3].equals("-") ? "" : "<span class=\"" + esc(row[3]) + "\"></span>";
            switch (row[1]) {
                case "meaning" -> body.append("<a href=\"#\">").append(type).append(esc(row[4])).append("</a>\n");
                case "plain" -> body.append("<div>").append(type).append(esc(row[4])).append("</div>\n");
                case "example", "blocked" -> examples.add(example(row[1].equals("blocked"), code, row[3], row[4]));
                default -> { }
            }
        }
        body.append("</div>\n");
        examples.forEach(body::append);
        return html(word, body.toString());
    }

    /** An example block; *word* in the data file becomes the emphasised word. */
    static String example(boolean blocked, String code, String source, String target) {
        String direction = code.equals("ar") ? "rtl arabic" : code.equals("he") ? "rtl" : "ltr";
        return "<div class=\"example" + (blocked ? " blocked" : "") + "\">"
                + "<div class=\"src ltr\"><span class=\"text\" lang=\"pt\">" + emphasis(source) + "</span></div>"
                + "<div class=\"trg " + direction + "\"><span class=\"text\" lang=\"" + code + "\">"
                + emphasis(target) + "</span></div></div>\n";
    }

    static String emphasis(String text) {
        return esc(text).replaceAll("\\*([^*]+)\\*", "<em>$1</em>");
    }

    static String link(String word) {
        return "<a href=\"/conjugation/" + esc(word) + ".html\">" + esc(word) + "</a>";
    }

    // ---------------------------------------------------------------- conjugation

    static String conjugationPage(String verb) {
        boolean reflexive = verb.endsWith("-se");
        String infinitive = reflexive ? verb.substring(0, verb.length() - 3) : verb;
        // Any alphabetic infinitive ending in -ar, -er or -ir gets the regular endings, irregular
        // verbs included, so "ser" gives stem "s" and present "eu so". A real conjugation
        // dictionary would list the irregular forms instead.
        if (!infinitive.matches("\\p{IsAlphabetic}+(ar|er|ir)") || infinitive.length() < 3) {
            return html(verb, "");
        }
        String group = infinitive.substring(infinitive.length() - 2);
        Conjugator c = new Conjugator(infinitive.substring(0, infinitive.length() - 2), group, reflexive);
        TreeSet<String> wordList = new TreeSet<>();
        data.forEach(row -> wordList.add(row[0]));
        String model = wordList.stream().filter(w -> w.endsWith(group)).findFirst().orElse(infinitive);

        StringBuilder body = new StringBuilder();
        body.append("<div class=\"targetted-word-wrap\"><h1>Conjugação do verbo ").append(link(verb)).append("</h1></div>\n");
        body.append("<div class=\"alternate-versions\"><p>Modelo: <span id=\"ch_lblModel\">").append(esc(model))
                .append("</span></p><p>Auxiliar: <span id=\"ch_lblAuxiliary\">ter</span></p>")
                .append("<p>Outras formas: <span id=\"ch_lblAutreForm\">").append(link(reflexive ? infinitive : verb + "-se"))
                .append("</span></p></div>\n");
        body.append("<div class=\"word-wrap-descr\">Verbos semelhantes:");
        wordList.stream().filter(w -> w.endsWith(group) && !w.equals(infinitive)).limit(5)
                .forEach(w -> body.append(' ').append(link(w)));
        body.append("</div>\n<div class=\"verb-others-list\">Ver também:");
        // See also: the verb's neighbours in the word list, two on each side.
        wordList.headSet(infinitive, false).descendingSet().stream().limit(2).forEach(w -> body.append(' ').append(link(w)));
        wordList.tailSet(infinitive, false).stream().limit(2).forEach(w -> body.append(' ').append(link(w)));
        body.append("</div>\n<div class=\"result-block-api\">\n");
        c.groups(body);
        return html(verb, body.append("</div>\n").toString());
    }

    /** Builds the tense blocks of one regular verb. */
    record Conjugator(String stem, String group, boolean reflexive) {

        String[] endings(String tense) {
            return ENDINGS.get(group).get(tense);
        }

        static String i(String cls, String text) {
            return text.isEmpty() ? "" : "<i class=\"" + cls + "\">" + esc(text) + "</i>";
        }

        /** A form before an enclitic pronoun: the -s of "nós" forms drops before "nos". */
        static String beforePronoun(String form, int person) {
            return person == 3 && form.endsWith("s") ? form.substring(0, form.length() - 1) : form;
        }

        /** The pronoun after a reflexive form: "-me". */
        String enclitic(int p) {
            return reflexive ? i("nospace", "-") + i("particletxt", REFLEXIVES[p]) : "";
        }

        String participle() {
            return i("verbtxt", stem) + i("verbtxt-term", endings("part")[1]);
        }

        /** "eu falo", reflexive "eu falo-me". */
        String simple(int p, String ending) {
            String term = reflexive ? beforePronoun(ending, p) : ending;
            return i("graytxt", PERSONS[p]) + " " + i("verbtxt", stem) + i("verbtxt-term", term) + enclitic(p);
        }

        /** "eu falarei", reflexive "eu falar-me-ei" (the pronoun inside the verb). */
        String future(int p, String ending) {
            if (!reflexive) return i("graytxt", PERSONS[p]) + " " + i("verbtxt", stem) + i("verbtxt-term", group + ending);
            return i("graytxt", PERSONS[p]) + " " + i("verbtxt", stem + group) + enclitic(p)
                    + i("nospace", "-") + i("graytxt", ending);
        }

        /** "eu tenho falado", reflexive "eu tenho-me falado"; "que eu tenha falado". */
        String compound(int p, String who, String aux) {
            if (!reflexive) return i("graytxt", who) + " " + i("auxgraytxt", aux) + " " + participle();
            return i("graytxt", who) + " " + i("auxgraytxt", beforePronoun(aux, p)) + enclitic(p) + " " + participle();
        }

        /** "eu terei falado", reflexive "eu ter-me-ei falado". */
        String futureCompound(int p, String ending) {
            if (!reflexive) return i("graytxt", PERSONS[p]) + " " + i("auxgraytxt", "ter" + ending) + " " + participle();
            return i("graytxt", PERSONS[p]) + " " + i("auxgraytxt", "ter") + enclitic(p)
                    + i("nospace", "-") + i("graytxt2", ending) + " " + participle();
        }

        /** "que eu fale", reflexive "que eu fale-me". */
        String subjunctive(int p, String conjunction, String ending) {
            return i("particletxt", conjunction) + " " + simple(p, ending);
        }

        String imperative(int p) {
            String term = endings("imper")[p];
            return i("verbtxt", stem) + i("verbtxt-term", reflexive ? beforePronoun(term, p) : term) + enclitic(p);
        }

        /** "não fales", reflexive "não te fales". */
        String negative(int p) {
            return i("particletxt", "não") + " " + (reflexive ? i("particletxt", REFLEXIVES[p]) + " " : "")
                    + i("verbtxt", stem + endings("subjPres")[p]);
        }

        /** One form that stands alone: infinitive, gerund, participle. */
        String single(String ending, boolean pronoun) {
            return i("verbtxt", stem) + i("verbtxt-term", ending)
                    + (reflexive && pronoun ? i("nospace", "-") + i("particletxt", "se") : "");
        }

        interface Form {
            String of(int person);
        }

        static void block(StringBuilder out, String tense, String listing, int from, Form form) {
            out.append("<div class=\"wrap-three-col\">").append(tense == null ? "" : "<p>" + esc(tense) + "</p>")
                    .append("<ul class=\"").append(listing).append("\">");
            for (int p = from; p < PERSONS.length; p++) out.append("<li>").append(form.of(p)).append("</li>");
            out.append("</ul></div>\n");
        }

        static void heading(StringBuilder out, String title) {
            out.append("<div class=\"word-wrap-row\">\n<div class=\"word-wrap-title\"><h4>").append(esc(title.trim()))
                    // An empty second heading makes the joined heading text end in a space.
                    .append("</h4>").append(title.endsWith(" ") ? "<h4></h4>" : "").append("</div>\n");
        }

        void groups(StringBuilder out) {
            String list = "wrap-verbs-listing";
            heading(out, "Indicativo");
            block(out, "Presente", list, 0, p -> simple(p, endings("pres")[p]));
            block(out, "Pretérito Perfeito", list, 0, p -> simple(p, endings("perf")[p]));
            block(out, "Pretérito Imperfeito", list, 0, p -> simple(p, endings("imperf")[p]));
            block(out, "Pretérito Mais-que-Perfeito", list, 0, p -> simple(p, endings("mqp")[p]));
            block(out, "Pretérito Perfeito Composto", list, 0, p -> compound(p, PERSONS[p], AUX.get("pres")[p]));
            block(out, "Pretérito Mais-que-Perfeito Composto", list, 0, p -> compound(p, PERSONS[p], AUX.get("imperf")[p]));
            block(out, "Pretérito Mais-que-Perfeito Anterior", list, 0, p -> compound(p, PERSONS[p], AUX.get("haver")[p]));
            block(out, "Futuro do Presente Simples", list, 0, p -> future(p, FUTURE[p]));
            block(out, "Futuro do Presente Composto", list, 0, p -> futureCompound(p, FUTURE[p]));
            out.append("</div>\n");
            heading(out, "Condicional");
            block(out, "Futuro do Pretérito Simples", list, 0, p -> future(p, CONDITIONAL[p]));
            block(out, "Futuro do Pretérito Composto", list, 0, p -> futureCompound(p, CONDITIONAL[p]));
            out.append("</div>\n");
            heading(out, "Conjuntivo / Subjuntivo");
            block(out, "Presente", list, 0, p -> subjunctive(p, "que", endings("subjPres")[p]));
            block(out, "Pretérito Perfeito", list, 0, p -> compound(p, "que " + PERSONS[p], AUX.get("subjPres")[p]));
            block(out, "Pretérito Imperfeito", list, 0, p -> subjunctive(p, "se", endings("subjImperf")[p]));
            block(out, "Pretérito Mais-que-Perfeito Composto", list, 0, p -> compound(p, "se " + PERSONS[p], AUX.get("subjImperf")[p]));
            block(out, "Futuro", list, 0, p -> subjunctive(p, "quando", endings("inf")[p]));
            block(out, "Futuro Composto", list, 0, p -> compound(p, "quando " + PERSONS[p], AUX.get("subjFut")[p]));
            out.append("</div>\n");
            // Blocks without a tense line take the heading as their tense.
            heading(out, "Imperativo");
            block(out, null, list, 1, this::imperative);
            out.append("</div>\n");
            heading(out, "Imperativo Negativo ");
            block(out, null, list, 1, this::negative);
            out.append("</div>\n");
            heading(out, "Infinitivo");
            block(out, null, list + " top1", 5, p -> single(group, true));
            block(out, "Infinitivo Pessoal", list, 0, p -> simple(p, endings("inf")[p]));
            out.append("</div>\n");
            heading(out, "Gerúndio");
            block(out, null, list + " top1", 5, p -> single(endings("part")[0], true));
            out.append("</div>\n");
            heading(out, "Particípio");
            block(out, null, list + " top1", 5, p -> single(endings("part")[1], false));
            out.append("</div>\n");
        }
    }
}
