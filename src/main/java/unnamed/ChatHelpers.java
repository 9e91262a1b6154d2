/*
 * Static helpers behind the chat and sign-in screens, with no state beyond the final constants set
 * up in the static block. checkAccountNumber counts typed characters for live feedback and defers
 * to normalizeAccountNumber for the format and the base-32 checksum. Server replies and thrown
 * exceptions both become ValidationException values that carry a status, a code and a short user
 * message; errorFromResponse scrubs unknown server text with the patterns below.
 * applyMarkdownStyles renders inline code and bold through a SpanWriter. The remaining methods
 * trim text, build a mail link, estimate cost and hash a session.
 */
package unnamed;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChatHelpers {
    /**
     * Exact message texts that normalizeError produces for IOException or SecurityException and
     * that errorFromResponse produces for model_offline and model_warming; membership is by exact
     * string equality.
     */
    public static final Set OFFLINE_MESSAGES = SetsKt.setOf(new String[]{"No connection. Check the network and try again.", "Nimbus 2 is offline right now.", "Nimbus 2 is starting. This can take up to an hour."});
    /**
     * Exactly the codes for which errorFromResponse leaves its message at the default no-credits
     * text; a code derived from status 402 appears here as http_402.
     */
    public static final Set QUOTA_CODES = SetsKt.setOf(new String[]{"insufficient_quota", "credit_exhausted", "quota_exceeded", "http_402"});
    public static final Set STORE_INSTALLERS = SetsKt.setOf(new String[]{"com.android.vending", "com.sec.android.app.samsungapps"});
    /**
     * Each Pair is a section title followed by its body text, kept in the listed order.
     */
    public static final List PRIVACY_SECTIONS = CollectionsKt.listOf(new Pair[]{new Pair("What Nimbus processes", "Your sign-in credential (email address, 24-character account number, or API key), messages you send to Nimbus 2 to generate answers, credit usage, and any answer excerpt you choose to report."), new Pair("On-device storage", "Your active session is encrypted with an Android Keystore AES-256-GCM key and excluded from cloud backups and device transfers. Your current draft and up to 20 recent messages stay only in temporary screen state and are cleared on sign-out."), new Pair("No ad tracking", "Nimbus for Android includes no third-party advertising SDKs, analytics trackers, or cross-app tracking."), new Pair("Account deletion and contact", "Request deletion from Delete account in the app, at nimbus.example/account/delete, or by emailing hello@nimbus.example.")});
    /**
     * A fixed prefix followed by exactly 43 letters, digits, underscores or dashes; with matches
     * the whole string must fit, while find or containsMatchIn would also hit it inside longer
     * text.
     */
    public static final Regex API_KEY_PATTERN = new Regex("vuto_sk_[A-Za-z0-9_-]{43}");
    /**
     * Checked with matches only after SEPARATOR_PATTERN has removed whitespace and dashes,
     * so spaced or dashed input still fits 24 characters.
     */
    public static final Regex ACCOUNT_NUMBER_PATTERN = new Regex("[0-9A-Za-z]{24}");
    /**
     * One or more whitespace characters or dashes in any mix, so replacing with an empty string
     * removes every run in one pass.
     */
    public static final Regex SEPARATOR_PATTERN = new Regex("[\\s-]+");
    public static final Regex CODING_PATTERN;
    public static final Regex CODE_SNIPPET_PATTERN;
    public static final Regex LIST_ITEM_PATTERN;
    public static final Regex TOKEN_PATTERN;
    public static final SpanStyle BOLD_SPAN_STYLE;
    public static final Regex HEADING_PATTERN;
    public static final Regex BULLET_PATTERN;
    public static final Regex MODEL_NAME_PATTERN;
    public static final Regex URL_PATTERN;
    public static final Regex DASH_PATTERN;
    public static final Regex HTML_PATTERN;
    public static final Regex INTERNAL_TERM_PATTERN;

    static {
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        // Whole-word, case-insensitive terms about debugging, analysis and common programming
        // problems; stems such as debug and implement accept any word ending, so debugging and
        // implementation also match.
        CODING_PATTERN = new Regex("\\b(?:debug\\w*|refactor\\w*|architect\\w*|prove|proof|analy[sz](?:e|ing|is)|explain\\s+why|step[\\s-]+by[\\s-]+step|compare|comparison|trade[\\s-]?offs?|implement\\w*|fix(?:ing)?|bugfix|errors?|exceptions?|crash(?:es|ing)?|stack\\s*traces?|tracebacks?|sql|regex(?:p)?|algorithms?|optimi[sz](?:e|ation|ing)|concurrency|deadlock|race\\s+condition|memory\\s+leak|vulnerabilit(?:y|ies))\\b", ignoreCase);
        // Signs of source code: braces, semicolons, backticks, common operators, a lone = (the
        // lookarounds skip ==, <=, >= and !=), an HTML-like tag, a call such as f(x), or a line
        // starting with import, package, return or yield; the (?m) placed mid-pattern makes ^
        // match at each line start for that last alternative.
        CODE_SNIPPET_PATTERN = new Regex("[{};`]|=>|->|::|==|!=|<=|>=|&&|\\|\\||:=|(?<![=!<>])=(?!=)|</?[A-Za-z][A-Za-z0-9-]*[\\s/>]|\\w+\\([^)]*\\)|(?m)^\\s*(?:import|from\\s+\\S+\\s+import|package|return|yield)\\s+\\S");
        // A line that opens with a bullet character or a number followed by . or ), then
        // whitespace and a non-space character; (?m) makes ^ work per line, so the second line of
        // "text\n1. item" matches.
        LIST_ITEM_PATTERN = new Regex("(?m)^\\s*(?:[-*+•]|\\d+[.)])\\s+\\S");
        // Runs of 1 to 24 letters, digits or the symbols _ + # . -; a longer run is split into
        // several matches, so a 30-character word yields one 24-character token and one of 6.
        TOKEN_PATTERN = new Regex("[A-Za-z0-9_+#.-]{1,24}");
        // Style that sets only the bold font weight; applyMarkdownStyles pushes it between paired
        // ** markers.
        BOLD_SPAN_STYLE = new SpanStyle(0L, 0L, Defaults.BOLD, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531);
        RegexOption dotAll = RegexOption.DOT_MATCHES_ALL;
        // Up to three leading spaces, one to six hashes, then optional text after a space or tab
        // captured as group 1; DOT_MATCHES_ALL lets that group run across newlines, and "##" alone
        // matches with group 1 null.
        HEADING_PATTERN = new Regex("[ ]{0,3}#{1,6}(?:[ \\t]+(.*))?", dotAll);
        // Group 1 is the indentation and group 2 the item text after -, * or + and at least one
        // space or tab; DOT_MATCHES_ALL lets group 2 include later lines.
        BULLET_PATTERN = new Regex("([ \\t]*)[-*+][ \\t]+(.*)", dotAll);
        // Model identifiers matched as whole words regardless of case; errorFromResponse replaces
        // each hit with the product name.
        MODEL_NAME_PATTERN = new Regex("\\b(?:vuto-code-1|vuto-grandmaster-1|vuto\\s+grandmaster)\\b", ignoreCase);
        // A link runs to the next whitespace, so punctuation stuck to its end is removed along
        // with it.
        URL_PATTERN = new Regex("https?://\\S+", ignoreCase);
        // An em dash, en dash or double hyphen together with any whitespace around it;
        // errorFromResponse replaces it with a comma and a space.
        DASH_PATTERN = new Regex("\\s*(?:—|–|--)\\s*");
        // Markup openings such as <html or <!doctype anywhere, or text that begins with "http" and
        // a three-digit status; with no multiline flag, ^ matches only the very start.
        HTML_PATTERN = new Regex("(?i)<(?:!doctype|html|head|body)\\b|^\\s*http\\s+\\d{3}\\b");
        // Parameter names and short abbreviations matched as whole words, so "tok" hits but
        // "token" does not; any hit makes errorFromResponse drop the server message entirely.
        INTERNAL_TERM_PATTERN = new Regex("(?i)\\b(?:max_completion_tokens|reasoning_effort|unsupported_parameter|vuto-accept-model-offline|ctx|tok|req)\\b");
    }

    // The names the screens read.
    public static boolean isStoreInstaller(String installer, String initiating, String originating, int mask) { return isTrustedInstaller(installer, initiating, originating, mask); }

    public static boolean showsUnlimited(Double credits, Boolean unlimited) { return isOverLimit(credits, unlimited); }

    /**
     * Grades partly typed input for live feedback. Only characters other than whitespace and
     * dashes are counted, so "ABCD-EFGH" counts 8 and shows "8 / 24 characters". A count of
     * exactly 24 is VALID only if normalizeAccountNumber accepts it and otherwise gets the typo
     * hint; more than 24 is INVALID with the too-long text.
     */
    public static final AccountStatus checkAccountNumber(String raw) {
        int count = 0;
        for (int index = 0; index < raw.length(); index++) {
            char charAt = raw.charAt(index);
            if (!CharsKt.isWhitespace(charAt) && charAt != '-') {
                count++;
            }
        }
        if (count == 0) {
            AccountState state = AccountState.EMPTY;
            return new AccountStatus(state, "24 letters and digits. Spaces and dashes are optional.");
        } else if (count < 24) {
            String progress = count + " / 24 characters";
            AccountState state = AccountState.TYPING;
            return new AccountStatus(state, progress);
        } else if (count == 24 && normalizeAccountNumber(raw) != null) {
            AccountState state = AccountState.VALID;
            return new AccountStatus(state, "24 / 24 · Ready to sign in");
        } else {
            AccountState state = AccountState.INVALID;
            if (count == 24) {
                return new AccountStatus(state, "Check for a typo in your account number.");
            }
            String tooLong = Strings.join(count, "Too long (", " / 24 characters).");
            return new AccountStatus(state, tooLong);
        }
    }

    /**
     * Length of the backtick run that begins at start. Returns 0 when start is at or past the end
     * or the character there is not a backtick; for "a``b" and start 1 it returns 2.
     */
    public static final int countBackticks(String text, int start) {
        int end = start;
        while (end < text.length() && text.charAt(end) == '`') {
            end++;
        }
        return end - start;
    }

    /**
     * Maps an HTTP error reply to a ValidationException. The code comes from error.code in a JSON
     * body; a null, empty or non-JSON body, a missing error object or an empty code falls back to
     * "http_" plus the status, so a bare 429 becomes http_429. Known codes pick a fixed message,
     * and the four quota codes keep the default no-credits text.
     */
    public static final ValidationException errorFromResponse(String body, int status) {
        String cleaned = null;
        JSONObject error;
        try {
            // A null body is parsed as an empty string, which org.json rejects with JSONException,
            // so it takes the same fallback path as malformed text.
            error = new JSONObject(body == null ? "" : body).optJSONObject("error");
        } catch (JSONException ignored) {
            error = null;
        }
        String code;
        if (error == null || (code = optNonEmptyString(error, "code")) == null) {
            code = Strings.concat("http_", status);
        }
        // Default text, kept by the quota cases (which break without assigning) and by an unknown
        // code with status 402 and no server message.
        String message = "No credits left.";
        switch (code) {
            case "quota_exceeded":
                break;
            case "rate_limit_exceeded":
                message = "Too many requests. Wait a minute and try again.";
                break;
            case "context_length_exceeded":
                message = "This chat is too long. Start a new chat.";
                break;
            case "model_warming":
                message = "Nimbus 2 is starting. This can take up to an hour.";
                break;
            case "http_401":
                message = "This device was signed out. Sign in again.";
                break;
            case "http_402":
                break;
            case "http_413":
                message = "This chat is too long. Start a new chat.";
                break;
            case "http_429":
                message = "Too many requests. Wait a minute and try again.";
                break;
            case "http_503":
                message = "Nimbus 2 is unavailable right now. Try again later.";
                break;
            case "http_504":
                message = "Nimbus 2 is unavailable right now. Try again later.";
                break;
            case "provider_unavailable":
                message = "Nimbus 2 is unavailable right now. Try again later.";
                break;
            case "session_expired":
                message = "Your session expired. Sign in again.";
                break;
            case "invalid_api_key":
                message = "This device was signed out. Sign in again.";
                break;
            case "unauthorized":
                message = "Your session expired. Sign in again.";
                break;
            case "credit_exhausted":
                break;
            case "model_offline":
                message = "Nimbus 2 is offline right now.";
                break;
            case "account_number_rate_limited":
                message = "Too many account number attempts. Try again later.";
                break;
            case "request_too_large":
                message = "This chat is too long. Start a new chat.";
                break;
            case "key_limit_reached":
                message = "This account already has the maximum number of active keys. Revoke one at nimbus.example/console, then sign in again.";
                break;
            case "insufficient_quota":
                break;
            case "account_number_failed":
                message = "That account number did not work.";
                break;
            case "model_busy":
                message = "Busy. Try again in a few seconds.";
                break;
            default:
                // Unknown codes show the server's message once it is cleaned of markup, internal terms and links.
                if ((error != null ? optNonEmptyString(error, "message") : null) != null) {
                    String serverMessage = optNonEmptyString(error, "message");
                    if (serverMessage != null) {
                        cleaned = StringsKt.trim(serverMessage).toString();
                    }
                    if (cleaned == null) {
                        cleaned = "";
                    }
                    // Text that shows markup or internal terms is replaced whole by the generic
                    // message rather than partly cleaned.
                    if (cleaned.length() != 0 && !HTML_PATTERN.containsMatchIn(cleaned) && !INTERNAL_TERM_PATTERN.containsMatchIn(cleaned)) {
                        // Cleanup order: rename models, drop links, turn dashes into commas,
                        // collapse whitespace, then remove spaces before punctuation. For
                        // "Overloaded -- retry soon ." the dash step gives "Overloaded, retry soon
                        // ." and the last step gives "Overloaded, retry soon.".
                        String replace = MODEL_NAME_PATTERN.replace(cleaned, "Nimbus 2");
                        String replace2 = URL_PATTERN.replace(replace, "");
                        String replace3 = DASH_PATTERN.replace(replace2, ", ");
                        // Removing a link can leave two spaces side by side; this collapses them
                        // to one.
                        Pattern compile = Pattern.compile("\\s{2,}");
                        String collapsed = compile.matcher(replace3).replaceAll(" ");
                        Pattern compile2 = Pattern.compile("\\s+([.,:;!?])");
                        String tightened = compile2.matcher(collapsed).replaceAll("$1");
                        // Trims whitespace, then the leading or trailing comma a dash at either
                        // end became, then whitespace again, so "— busy" ends as "busy". If
                        // nothing is left, as for a message that was only a link, the generic text
                        // is used.
                        message = StringsKt.trim(StringsKt.trim(StringsKt.trim(tightened).toString(), ',')).toString();
                        if (message.length() == 0) {
                            message = "That did not work. Try again.";
                        }
                    } else {
                        message = "That did not work. Try again.";
                    }
                } else if (status != 402) {
                    message = "That did not work. Try again.";
                }
                break;
        }
        return new ValidationException(status, code, message);
    }

    /**
     * Collapses any exception into what the screens show. ValidationException and
     * CancellationException are returned unchanged, so cancellation stays a cancellation.
     * IOException and SecurityException become the "connection" code, and every other exception
     * becomes "bad_response", both with status 0.
     */
    public static final Exception normalizeError(Exception exc) {
        if (exc instanceof ValidationException) {
            return exc;
        }
        if (exc instanceof CancellationException) {
            return exc;
        }
        if ((exc instanceof IOException) || (exc instanceof SecurityException)) {
            return new ValidationException(0, "connection", "No connection. Check the network and try again.");
        }
        return new ValidationException(0, "bad_response", "That did not work. Try again.");
    }

    /**
     * Computes ((lightCount + 8192) × 12 + heavyCount × 60) / 1,000,000 with the multiplications
     * in double. heavyCount 1000 and lightCount 0 give (98304 + 60000) / 1e6 = 0.158304.
     */
    public static final double estimateCost(int heavyCount, int lightCount) {
        return ((((double) (lightCount + 8192)) * 12.0d) + (((double) heavyCount) * 60.0d)) / 1000000.0d;
    }

    /**
     * Writes text into spanWriter with Markdown inline code and bold applied and their delimiters
     * removed. The work runs in passes: find code spans, collect ** positions outside them, find
     * the last marker that could close, pair openers with closers, then emit the text while
     * pushing and popping styles in position order. Code content is never scanned for bold.
     */
    public static final void applyMarkdownStyles(SpanWriter spanWriter, String text, SpanStyle codeStyle) {
        // Inline code spans: a run of backticks closed by a run of the same length.
        ArrayList codeSpans = new ArrayList();
        int open = StringUtils.indexOfChar(text, '`', 0, 6);
        outer:
        while (open >= 0) {
            int fenceLength = countBackticks(text, open);
            int contentStart = open + fenceLength;
            // Each candidate closer is the start of a later backtick run, and the next candidate
            // skips that whole run, so runs are never split. For "``a`b``" the single backtick at
            // 3 is passed over and the pair at 5 closes, giving a span from 0 to 7 with content
            // from 2 to 5.
            for (int close = StringUtils.indexOfChar(text, '`', contentStart, 4); close >= 0; close = StringUtils.indexOfChar(text, '`', countBackticks(text, close) + close, 4)) {
                if (countBackticks(text, close) == fenceLength) {
                    int closeEnd = close + fenceLength;
                    codeSpans.add(new MarkdownSpan(open, contentStart, close, closeEnd));
                    open = StringUtils.indexOfChar(text, '`', closeEnd, 4);
                    continue outer;
                }
            }
            // No closing run has the same length, so the opening run stays literal text and the
            // search resumes just after it.
            open = StringUtils.indexOfChar(text, '`', contentStart, 4);
        }
        // Positions of "**" outside code spans.
        ArrayList markers = new ArrayList();
        // The outer loop runs once per code span plus once more for the text after the last span.
        // Each round scans from pos up to the next span start, then jumps past that span.
        int size = codeSpans.size();
        if (size >= 0) {
            int spanIndex = 0;
            int pos = 0;
            while (true) {
                MarkdownSpan span = (MarkdownSpan) CollectionsKt.getOrNull(codeSpans, spanIndex);
                int limit = span != null ? span.start : text.length();
                while (true) {
                    // pos + 1 must be below the limit so both asterisks lie before the span or the
                    // end. "***" yields one marker at its start, and the third asterisk is stepped
                    // over.
                    if (pos + 1 >= limit) {
                        break;
                    } else if (text.charAt(pos) == '*' && text.charAt(pos + 1) == '*') {
                        markers.add(Integer.valueOf(pos));
                        pos += 2;
                    } else {
                        pos++;
                    }
                }
                MarkdownSpan span2 = (MarkdownSpan) CollectionsKt.getOrNull(codeSpans, spanIndex);
                if (span2 != null) {
                    pos = span2.end;
                } else {
                    pos = text.length();
                }
                if (spanIndex == size) {
                    break;
                }
                spanIndex++;
            }
        }
        // Last marker that can close bold text (preceded by a non-whitespace character).
        ListIterator iterator = markers.listIterator(markers.size());
        Object previous;
        while (true) {
            if (!iterator.hasPrevious()) {
                previous = null;
                break;
            }
            previous = iterator.previous();
            int position = ((Number) previous).intValue();
            // A marker at index 0 cannot close. If no marker qualifies, lastCloserIndex is -1 and
            // no opener is accepted below.
            if (position > 0 && !CharsKt.isWhitespace(text.charAt(position - 1))) {
                break;
            }
        }
        Integer lastCloser = (Integer) previous;
        int lastCloserIndex = lastCloser != null ? lastCloser.intValue() : -1;
        // Pair opening and closing markers.
        ArrayList boldMarkers = new ArrayList();
        int markerCount = markers.size();
        int openMarker = -1;
        for (int i = 0; i < markerCount; i++) {
            int marker = ((Number) markers.get(i)).intValue();
            if (openMarker < 0) {
                int afterMarker = marker + 2;
                // An opener needs a non-whitespace character right after it and a possible closer
                // later, so each accepted opener has a closer after it. In "a ** b **c**" the
                // marker at 2 is followed by a space and cannot open; the marker at 7 opens and
                // the one at 10 closes, so only "c" becomes bold.
                if (afterMarker < text.length() && !CharsKt.isWhitespace(text.charAt(afterMarker)) && lastCloserIndex > afterMarker) {
                    boldMarkers.add(Integer.valueOf(marker));
                    openMarker = marker;
                }
            } else if (marker > openMarker + 2 && !CharsKt.isWhitespace(text.charAt(marker - 1))) {
                boldMarkers.add(Integer.valueOf(marker));
                openMarker = -1;
            }
        }
        boolean bold = false;
        int codeIndex = 0;
        int boldIndex = 0;
        int position = 0;
        while (position < text.length()) {
            MarkdownSpan codeSpan = (MarkdownSpan) CollectionsKt.getOrNull(codeSpans, codeIndex);
            Integer boldMarker = (Integer) CollectionsKt.getOrNull(boldMarkers, boldIndex);
            // Whichever comes first, the next bold marker or the next code span, is handled.
            // Markers never fall inside spans, so comparing with the span start is enough.
            if (boldMarker != null && (codeSpan == null || boldMarker.intValue() < codeSpan.start)) {
                spanWriter.append(text, position, boldMarker.intValue());
                if (bold) {
                    spanWriter.pop();
                } else {
                    spanWriter.pushStyle(BOLD_SPAN_STYLE);
                }
                bold = !bold;
                position = boldMarker.intValue() + 2;
                boldIndex++;
            } else if (codeSpan != null) {
                spanWriter.append(text, position, codeSpan.start);
                // popTo runs in finally with the index that pushStyle returned, so the code style
                // is removed even if append throws.
                int styleIndex = spanWriter.pushStyle(codeStyle);
                try {
                    spanWriter.append(text, codeSpan.contentStart, codeSpan.closeStart);
                } finally {
                    spanWriter.popTo(styleIndex);
                }
                position = codeSpan.end;
                codeIndex++;
            } else {
                spanWriter.append(text, position, text.length());
                position = text.length();
            }
        }
        // Closes bold that is still open when the text ends.
        if (bold) {
            spanWriter.pop();
        }
    }

    /**
     * True when the flag is set, or when credits are finite and at least 900000. The abs check
     * rules out NaN and both infinities, so 950000.0 gives true and positive infinity gives false;
     * null credits with the flag clear give false.
     */
    public static final boolean isOverLimit(Double d, boolean z) {
        return z || (d != null && Math.abs(d.doubleValue()) <= Double.MAX_VALUE && d.doubleValue() >= 900000.0d);
    }

    public static final String signedOutMessage(String preview) {
        return "Signed out. Key " + preview + "… may still be active: revoke it at nimbus.example/console.";
    }

    /**
     * Bit 2 of mask drops initiatingPackage and bit 4 drops originatingPackage before the check,
     * so only the remaining names are compared with STORE_INSTALLERS; a null name never matches
     * the set.
     */
    public static boolean isTrustedInstaller(String installerPackage, String initiatingPackage, String originatingPackage, int mask) {
        if ((mask & 2) != 0) {
            initiatingPackage = null;
        }
        if ((mask & 4) != 0) {
            originatingPackage = null;
        }
        Iterable iterable = STORE_INSTALLERS;
        return !CollectionsKt.contains(iterable, installerPackage) && !CollectionsKt.contains(iterable, initiatingPackage) && !CollectionsKt.contains(iterable, originatingPackage);
    }

    /**
     * URLEncoder form-encodes spaces as "+", which a mailto reader does not treat as a space, so
     * each "+" is swapped for %20. A real plus was already encoded as %2B and is unaffected. The
     * checked encoding exception is rethrown unchanged through sneakyThrow.
     */
    public static final String buildSupportMailto(String subject, String body) {
        try {
            String encodedSubject = StringUtils.replace(URLEncoder.encode(subject, "UTF-8"), "+", "%20");
            return "mailto:hello@nimbus.example?subject=" + encodedSubject + "&body=" + StringUtils.replace(URLEncoder.encode(body, "UTF-8"), "+", "%20");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final String normalizeAccountNumber(String raw) {
        String compact = SEPARATOR_PATTERN.replace(raw, "");
        if (!ACCOUNT_NUMBER_PATTERN.matches(compact)) {
            return null;
        }
        // Upper-case and read the look-alike letters I, L and O as digits.
        StringBuilder sb = new StringBuilder(24);
        int length = compact.length();
        for (int i = 0; i < length; i++) {
            char charAt = compact.charAt(i);
            // '{' is the character after 'z', so this range is a to z; subtracting ' ' (32) maps
            // 'a' to 'A'.
            if ('a' <= charAt && charAt < '{') {
                charAt = (char) (charAt - ' ');
            }
            sb.append((charAt == 'I' || charAt == 'L') ? '1' : charAt == 'O' ? '0' : charAt);
        }
        String normalized = sb.toString();

        int[] digits = new int[24];
        for (int i2 = 0; i2 < 24; i2++) {
            char charAt2 = normalized.charAt(i2);
            // The index in this alphabet is the character's base-32 value: 0 to 9 keep their
            // value, A is 10 and M is 20.
            int digit = StringUtils.indexOfChar("0123456789ABCDEFGHJKMNPQRSTVWXYZ", charAt2, 0, 6);
            if (digit < 0) {
                return null;
            }
            digits[i2] = digit;
        }
        // Base-32 checksum: every other digit is doubled, the digit sums must add up to a multiple of 32.
        int i3 = 0;
        int sum = 0;
        while (i3 < 24) {
            // (24 - i3) is even exactly when i3 is even, so positions 0, 2, 4 and so on are
            // doubled. weighted / 32 + weighted % 32 adds the value's base-32 digits: a doubled 20
            // is 40, counted as 1 + 8 = 9.
            int weighted = (24 - i3) % 2 == 0 ? digits[i3] << 1 : digits[i3];
            sum += (weighted / 32) + (weighted % 32);
            i3++;
        }
        if (sum % 32 == 0) {
            return normalized;
        }
        return null;
    }

    /**
     * Uses the trimmed text, or the trimmed fallback when the text is blank, and caps the result
     * at 1500 chars. If the cut ends on a high surrogate, that char is dropped, so the result can
     * be 1499 chars but never holds half a pair.
     */
    public static final String truncatePreview(String text, String fallback) {
        String trim = StringsKt.trim(text).toString();
        if (trim.length() == 0) {
            trim = StringsKt.trim(fallback).toString();
        }
        if (trim.length() <= 1500) {
            return trim;
        }
        String take = StringsKt.take(trim, 1500);
        Character lastChar = take.length() == 0 ? null : Character.valueOf(take.charAt(take.length() - 1));
        return (lastChar == null || !Character.isHighSurrogate(lastChar.charValue())) ? take : StringUtils.removeLastChar(take);
    }

    /**
     * Keeps 1500 chars from the head (ordinal 0), the middle (1) or the tail (2) of longer text.
     * For 2000 chars the middle window starts at (2000 - 1500) / 2 = 250 and ends at 1750. The
     * surrogate fixes below can shrink the result by one or two chars, and any other ordinal goes
     * to Checks.fail.
     */
    public static final String truncateToLimit(String text, TruncateMode mode) {
        if (text.length() <= 1500) {
            return text;
        }
        int ordinal = mode.ordinal();
        int start = 0;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    start = text.length() - 1500;
                } else {
                    Checks.fail();
                    return null;
                }
            } else {
                start = (text.length() - 1500) / 2;
            }
        }
        // For the tail mode, start + 1500 equals the text length exactly; min keeps end inside the
        // text in every mode.
        int end = Math.min(start + 1500, text.length());
        // Do not split surrogate pairs at either edge.
        if (start > 0 && Character.isLowSurrogate(text.charAt(start))) {
            start++;
        }
        if (end > start && end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /**
     * Hex SHA-256 over the email, key prefix and API key joined by NUL characters and encoded as
     * UTF-8. The separators keep ("ab", "c") distinct from ("a", "bc"). The output is 64 lowercase
     * hex characters, two per digest byte.
     */
    public static final String fingerprint(AuthSession authSession) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            sb.append(authSession.getEmail());
            sb.append('\0');
            sb.append(authSession.getKeyPrefix());
            sb.append('\0');
            String key = authSession.getApiKey();

            sb.append(key);
            byte[] bytes = sb.toString().getBytes(Charsets.UTF_8);
            byte[] digest = instance.digest(bytes);
            StringBuilder sb2 = new StringBuilder(digest.length << 1);
            for (byte b : digest) {
                // b & 255 turns the signed byte into 0..255, so the high-nibble index is never
                // negative; -1 becomes 255 and prints "ff".
                int value = b & 255;
                sb2.append("0123456789abcdef".charAt(value >>> 4));
                sb2.append("0123456789abcdef".charAt(value & 15));
            }
            return sb2.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the key is missing or holds JSON null (isNull covers both) or when the
     * value reads as an empty string. A non-string value such as 5 comes back as its text "5".
     */
    public static final String optNonEmptyString(JSONObject jsonObject, String name) {
        if (!jsonObject.isNull(name)) {
            String optString = jsonObject.optString(name);
            if (optString.length() != 0) {
                return optString;
            }
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the original throwable is thrown as is. The
        // method never returns; callers write throw sneakyThrow(...) only to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
