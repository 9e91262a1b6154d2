/*
 * Checks the static helpers in ChatHelpers by passing fixed inputs and comparing exact outputs.
 * The helpers covered are account-number normalization and its typing status, the mapping of
 * server error bodies and thrown exceptions to ValidationException, length limits that keep
 * surrogate pairs whole, the cost estimate and the session fingerprint. The tests share only the
 * VALID constant, so they do not depend on each other's order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import org.junit.Test;

public class ChatHelpersTest {
    private static final String VALID = "7K2M9QH4TX8RB3NV5CW1ZD6P";

    @Test
    public void accountNumberRules() {
        // Case, dashes and spaces are all dropped, so the lowercase grouped form yields the
        // 24-character uppercase VALID.
        assertEquals(VALID, ChatHelpers.normalizeAccountNumber("7k2m-9qh4 tx8r-b3nv 5cw1-zd6p"));
        // I and L read as 1 (and O as 0)
        assertEquals(VALID, ChatHelpers.normalizeAccountNumber("7K2M9QH4TX8RB3NV5CWIZD6P"));
        assertEquals(VALID, ChatHelpers.normalizeAccountNumber("7K2M9QH4TX8RB3NV5CWLZD6P"));
        assertNull(ChatHelpers.normalizeAccountNumber("7K2M9QH4TX8RB3NV5CWUZD6P"));
        // Only the final character differs from VALID, yet the result is null; checkAccountNumber
        // reports this same input as a typo.
        assertNull(ChatHelpers.normalizeAccountNumber("7K2M9QH4TX8RB3NV5CW1ZD6Q"));
        assertNull(ChatHelpers.normalizeAccountNumber(VALID + "P"));
    }

    @Test
    public void checkAccountNumberStatuses() {
        assertEquals(AccountState.EMPTY, ChatHelpers.checkAccountNumber(" - ").status);
        AccountStatus typing = ChatHelpers.checkAccountNumber("7K2M-9QH4");
        assertEquals(AccountState.TYPING, typing.status);
        assertEquals("8 / 24 characters", typing.message);
        assertEquals("24 / 24 · Ready to sign in", ChatHelpers.checkAccountNumber(VALID).message);
        AccountStatus typo = ChatHelpers.checkAccountNumber("7K2M9QH4TX8RB3NV5CW1ZD6Q");
        assertEquals(AccountState.INVALID, typo.status);
        assertEquals("Check for a typo in your account number.", typo.message);
        assertEquals("Too long (25 / 24 characters).", ChatHelpers.checkAccountNumber(VALID + "A").message);
    }

    @Test
    public void errorFromResponseKnownCodesAndFallbacks() {
        // A known code gets fixed text and the server's message x is ignored, while the code and
        // the HTTP status are kept.
        ValidationException quota = ChatHelpers.errorFromResponse("{\"error\":{\"code\":\"credit_exhausted\",\"message\":\"x\"}}", 402);
        assertEquals("credit_exhausted", quota.getCode());
        assertEquals("No credits left.", quota.getMessage());
        assertEquals(402, quota.getStatus());
        // With no body, the code is built from the status as http_503, and a 503 gets its own
        // text; a body that is not JSON gets the generic text.
        ValidationException unavailable = ChatHelpers.errorFromResponse(null, 503);
        assertEquals("http_503", unavailable.getCode());
        assertEquals("Nimbus 2 is unavailable right now. Try again later.", unavailable.getMessage());
        ValidationException malformed = ChatHelpers.errorFromResponse("<html>oops", 500);
        assertEquals("http_500", malformed.getCode());
        assertEquals("That did not work. Try again.", malformed.getMessage());
    }

    @Test
    public void errorFromResponseCleansUnknownMessages() {
        // Unknown codes show a cleaned server message: the outer spaces are trimmed, the link is
        // removed, the spaced double dash becomes a comma and the space before the period is
        // dropped.
        assertEquals("Server busy, see the status page.", ChatHelpers.errorFromResponse(
                "{\"error\":{\"code\":\"odd\",\"message\":\" Server busy -- see https://status.example/x the status page . \"}}", 500).getMessage());
        assertEquals("Nimbus 2 is busy.", ChatHelpers.errorFromResponse(
                "{\"error\":{\"code\":\"odd\",\"message\":\"vuto-code-1 is busy.\"}}", 500).getMessage());
        // Each of these three messages is replaced by the generic text: one naming a request
        // field, one holding HTML, and one that is only punctuation.
        assertEquals("That did not work. Try again.", ChatHelpers.errorFromResponse(
                "{\"error\":{\"code\":\"odd\",\"message\":\"bad max_completion_tokens\"}}", 400).getMessage());
        assertEquals("That did not work. Try again.", ChatHelpers.errorFromResponse(
                "{\"error\":{\"code\":\"odd\",\"message\":\"<!DOCTYPE html><p>x</p>\"}}", 400).getMessage());
        assertEquals("That did not work. Try again.", ChatHelpers.errorFromResponse(
                "{\"error\":{\"code\":\"odd\",\"message\":\" -- \"}}", 400).getMessage());
    }

    @Test
    public void normalizeErrorMapsFailures() {
        ValidationException known = new ValidationException(401, "x", "y");
        // A ValidationException and a CancellationException come back as the same instance. Other
        // throwables are wrapped, with an IOException coded connection and anything else coded
        // bad_response.
        assertSame(known, ChatHelpers.normalizeError(known));
        CancellationException cancel = new CancellationException();
        assertSame(cancel, ChatHelpers.normalizeError(cancel));
        assertEquals("connection", ((ValidationException) ChatHelpers.normalizeError(new IOException())).getCode());
        assertEquals("bad_response", ((ValidationException) ChatHelpers.normalizeError(new IllegalStateException())).getCode());
    }

    @Test
    public void truncationKeepsSurrogatePairsWhole() {
        assertEquals("fallback", ChatHelpers.truncatePreview(" \n ", " fallback "));
        // This text is 1501 chars: 1499 letters, then a two-char emoji. A cut at 1500 would split
        // the pair, so the whole emoji goes and 1499 remain.
        String cutInPair = "a".repeat(1499) + "\uD83D\uDE00";
        assertEquals(1499, ChatHelpers.truncatePreview(cutInPair, "").length());
        // This text is 2000 chars. MIDDLE drops 250 from each end and keeps the central 1500;
        // START keeps the first 1500.
        String text = "x".repeat(250) + "m".repeat(1500) + "y".repeat(250);
        assertEquals("m".repeat(1500), ChatHelpers.truncateToLimit(text, TruncateMode.MIDDLE));
        assertEquals(text.substring(0, 1500), ChatHelpers.truncateToLimit(text, TruncateMode.START));
        // The 1500th char from the end is the low half of the pair, so END drops the pair and 1499
        // chars remain.
        String tail = "\uD83D\uDE00" + "z".repeat(1499);
        assertEquals("z".repeat(1499), ChatHelpers.truncateToLimit(tail, TruncateMode.END));
    }

    @Test
    public void estimateCostAndFingerprint() {
        // Passing 1000 as the first argument and zero as the second costs 0.158304, checked to
        // within 1e-12.
        assertEquals(0.158304, ChatHelpers.estimateCost(1000, 0), 1e-12);
        String a = ChatHelpers.fingerprint(new AuthSession("ab", "k", "c", null, null));
        assertTrue(a.matches("[0-9a-f]{64}"));
        // The splits ab+c and a+bc give different fingerprints, so the fields are not simply
        // joined. Changing the last two constructor arguments leaves the fingerprint unchanged.
        assertNotEquals(a, ChatHelpers.fingerprint(new AuthSession("a", "k", "bc", null, null)));
        assertEquals(a, ChatHelpers.fingerprint(new AuthSession("ab", "k", "c", "token", "n")));
    }
}
