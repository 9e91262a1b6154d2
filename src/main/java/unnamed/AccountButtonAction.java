/*
 * Supplies content for buttons and rows as three-argument composable lambdas, selected by kind:
 * kind 0 draws an aligned spacer strip, and every other kind draws one fixed text label. Each case
 * unboxes the third argument as its flags and asks composer.shouldExecute whether to draw; when it
 * returns false the case calls skipToGroupEnd instead. The second argument is always cast to
 * UiComposer, and only kind 0 uses the first. invoke returns Unit.INSTANCE on every path.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AccountButtonAction implements Function3 {
    /**
     * Chooses the switch case; values 0 to 26 have their own case, and every other byte value,
     * negatives included, falls to the default that draws "Licences".
     */
    public final byte kind;

    public AccountButtonAction(byte kind) {
        this.kind = kind;
    }

    /**
     * Casting third to Integer unboxes it, so a null third argument throws NullPointerException
     * and a non-Integer throws ClassCastException in whichever case runs.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0:
                // Only kind 0 reads the first argument, as the AlignScope whose alignment places
                // the spacer.
                AlignScope scope = (AlignScope) first;
                UiComposer composer = (UiComposer) second;
                // The flags are copied into a local int, so adding a bit below changes only this
                // call's copy and not the caller's value.
                int intValue = (Integer) third;
                // When neither the 2 nor the 4 bit of the flags is set, one is filled in from
                // composer.changed(scope): 4 if it reports a change, else 2. For example, flags 0
                // with an unchanged scope become 2.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                // Kind 0 compares against mask 19 and value 18, where every text case uses 17 and
                // 16. Worked through: flags 2 give 2 & 19 = 2, not 18, so the second argument is
                // true; flags 18 are left as they are by the step above and give 18, so it is
                // false.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // The modifier chain is built inside out: padding on EmptyModifier using
                    // Tokens.spacing, then Backgrounds.BASE, then a Tokens.surfaceColor
                    // background, then alignment from scope.alignment with
                    // LayoutModifiers.DEFAULT; the spacer receives 0 as its last argument.
                    Spacers.spacer(LayoutModifiers.align(Backgrounds.background(Material.padding(EmptyModifier.INSTANCE, 0.0f, Tokens.spacing, 1).then(Backgrounds.BASE), Tokens.surfaceColor), scope.alignment, LayoutModifiers.DEFAULT), composer, 0);
                    break;
                } else {
                    // Taken when shouldExecute returns false; nothing is drawn for this call.
                    composer.skipToGroupEnd();
                    break;
                }
            // From here on each case ignores the first argument and draws one label with
            // TextKt.Text, passing null for every style option and 6 and 262142 as the trailing
            // integer arguments, except where noted.
            case 1:
                UiComposer composer2 = (UiComposer) second;
                int intValue2 = (Integer) third;
                // Worked example of the check used by the text cases: flags 16 give 16 & 17 = 16,
                // so the second argument to shouldExecute is false; flags 17 give 17, so it is
                // true.
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    TextKt.Text("Buy credits", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            // Kinds 2 and 3 render the same "New chat" label through identical code.
            case 2:
                UiComposer composer3 = (UiComposer) second;
                int intValue3 = (Integer) third;
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    TextKt.Text("New chat", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            // Kind 3 duplicates kind 2 exactly.
            case 3:
                UiComposer composer4 = (UiComposer) second;
                int intValue4 = (Integer) third;
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    TextKt.Text("New chat", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
            // Kinds 4, 7 and 11 all draw "Cancel" with the same arguments.
            case 4:
                UiComposer composer5 = (UiComposer) second;
                int intValue5 = (Integer) third;
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    TextKt.Text("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                    break;
                } else {
                    composer5.skipToGroupEnd();
                    break;
                }
            case 5:
                UiComposer composer6 = (UiComposer) second;
                int intValue6 = (Integer) third;
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    TextKt.Text("Report", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                    break;
                } else {
                    composer6.skipToGroupEnd();
                    break;
                }
            case 6:
                UiComposer composer7 = (UiComposer) second;
                int intValue7 = (Integer) third;
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    TextKt.Text("Use an account number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                    break;
                } else {
                    composer7.skipToGroupEnd();
                    break;
                }
            // Second "Cancel" case, identical in output to kinds 4 and 11.
            case 7:
                UiComposer composer8 = (UiComposer) second;
                int intValue8 = (Integer) third;
                if (composer8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    TextKt.Text("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                    break;
                } else {
                    composer8.skipToGroupEnd();
                    break;
                }
            case 8:
                UiComposer composer9 = (UiComposer) second;
                int intValue9 = (Integer) third;
                if (composer9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    TextKt.Text("Get an API key", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                    break;
                } else {
                    composer9.skipToGroupEnd();
                    break;
                }
            case 9:
                UiComposer composer10 = (UiComposer) second;
                int intValue10 = (Integer) third;
                if (composer10.shouldExecute(intValue10 & 1, (intValue10 & 17) != 16)) {
                    TextKt.Text("Use an API key instead", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                    break;
                } else {
                    composer10.skipToGroupEnd();
                    break;
                }
            // Kind 10 draws only the label; this lambda receives just scope, composer and flags,
            // so it performs no sign-out itself.
            case 10:
                UiComposer composer11 = (UiComposer) second;
                int intValue11 = (Integer) third;
                if (composer11.shouldExecute(intValue11 & 1, (intValue11 & 17) != 16)) {
                    TextKt.Text("Sign out", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                    break;
                } else {
                    composer11.skipToGroupEnd();
                    break;
                }
            // Third "Cancel" case, matching kinds 4 and 7.
            case 11:
                UiComposer composer12 = (UiComposer) second;
                int intValue12 = (Integer) third;
                if (composer12.shouldExecute(intValue12 & 1, (intValue12 & 17) != 16)) {
                    TextKt.Text("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                    break;
                } else {
                    composer12.skipToGroupEnd();
                    break;
                }
            // Kinds 12 and 22 both draw "Use an email code instead".
            case 12:
                UiComposer composer13 = (UiComposer) second;
                int intValue13 = (Integer) third;
                if (composer13.shouldExecute(intValue13 & 1, (intValue13 & 17) != 16)) {
                    TextKt.Text("Use an email code instead", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                    break;
                } else {
                    composer13.skipToGroupEnd();
                    break;
                }
            // Kind 13 is the only text case that styles its label: it reads the label style from
            // the TypeScale provided through TypeScaleLocal.CURRENT, sets FontWeight.SemiBold, and
            // passes 1572870 and 131006 in place of the usual 6 and 262142.
            case 13:
                UiComposer composer14 = (UiComposer) second;
                int intValue14 = (Integer) third;
                if (composer14.shouldExecute(intValue14 & 1, (intValue14 & 17) != 16)) {
                    // consume is called only on the drawing path, so a skipped call never reads
                    // the type scale.
                    TextStyleSpec labelStyle = ((TypeScale) composer14.consume(TypeScaleLocal.CURRENT)).label;
                    TextKt.Text("Retry", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer14, 1572870, 0, 131006);
                    break;
                } else {
                    composer14.skipToGroupEnd();
                    break;
                }
            case 14:
                UiComposer composer15 = (UiComposer) second;
                int intValue15 = (Integer) third;
                if (composer15.shouldExecute(intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Renders through ChatScreensKt.Caption instead of TextKt.Text. The same
                    // label appears in kind 5, which uses TextKt.Text.
                    ChatScreensKt.Caption("Report", null, null, composer15, 6, 6);
                    break;
                } else {
                    composer15.skipToGroupEnd();
                    break;
                }
            // Kinds 15, 17 and 20 all draw "Back".
            case 15:
                UiComposer composer16 = (UiComposer) second;
                int intValue16 = (Integer) third;
                if (composer16.shouldExecute(intValue16 & 1, (intValue16 & 17) != 16)) {
                    TextKt.Text("Back", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                    break;
                } else {
                    composer16.skipToGroupEnd();
                    break;
                }
            case 16:
                UiComposer composer17 = (UiComposer) second;
                int intValue17 = (Integer) third;
                if (composer17.shouldExecute(intValue17 & 1, (intValue17 & 17) != 16)) {
                    TextKt.Text("Open full policy", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                    break;
                } else {
                    composer17.skipToGroupEnd();
                    break;
                }
            // Same "Back" label as kinds 15 and 20.
            case 17:
                UiComposer composer18 = (UiComposer) second;
                int intValue18 = (Integer) third;
                if (composer18.shouldExecute(intValue18 & 1, (intValue18 & 17) != 16)) {
                    TextKt.Text("Back", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                    break;
                } else {
                    composer18.skipToGroupEnd();
                    break;
                }
            // Draws a contact line as plain text; this lambda attaches no click action to it.
            case 18:
                UiComposer composer19 = (UiComposer) second;
                int intValue19 = (Integer) third;
                if (composer19.shouldExecute(intValue19 & 1, (intValue19 & 17) != 16)) {
                    // The only case that passes 0 where every other TextKt.Text call passes 6.
                    TextKt.Text("Email hello@lumora.example", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 262142);
                    break;
                } else {
                    composer19.skipToGroupEnd();
                    break;
                }
            case 19:
                UiComposer composer20 = (UiComposer) second;
                int intValue20 = (Integer) third;
                if (composer20.shouldExecute(intValue20 & 1, (intValue20 & 17) != 16)) {
                    TextKt.Text("Privacy policy", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                    break;
                } else {
                    composer20.skipToGroupEnd();
                    break;
                }
            // Third "Back" case, matching kinds 15 and 17.
            case 20:
                UiComposer composer21 = (UiComposer) second;
                int intValue21 = (Integer) third;
                if (composer21.shouldExecute(intValue21 & 1, (intValue21 & 17) != 16)) {
                    TextKt.Text("Back", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                    break;
                } else {
                    composer21.skipToGroupEnd();
                    break;
                }
            case 21:
                UiComposer composer22 = (UiComposer) second;
                int intValue22 = (Integer) third;
                if (composer22.shouldExecute(intValue22 & 1, (intValue22 & 17) != 16)) {
                    TextKt.Text("Get an account number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                    break;
                } else {
                    composer22.skipToGroupEnd();
                    break;
                }
            // Kind 22 repeats the label and arguments of kind 12.
            case 22:
                UiComposer composer23 = (UiComposer) second;
                int intValue23 = (Integer) third;
                if (composer23.shouldExecute(intValue23 & 1, (intValue23 & 17) != 16)) {
                    TextKt.Text("Use an email code instead", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                    break;
                } else {
                    composer23.skipToGroupEnd();
                    break;
                }
            case 23:
                UiComposer composer24 = (UiComposer) second;
                int intValue24 = (Integer) third;
                if (composer24.shouldExecute(intValue24 & 1, (intValue24 & 17) != 16)) {
                    TextKt.Text("Resend code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                    break;
                } else {
                    composer24.skipToGroupEnd();
                    break;
                }
            case 24:
                UiComposer composer25 = (UiComposer) second;
                int intValue25 = (Integer) third;
                if (composer25.shouldExecute(intValue25 & 1, (intValue25 & 17) != 16)) {
                    TextKt.Text("Use another email", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                    break;
                } else {
                    composer25.skipToGroupEnd();
                    break;
                }
            case 25:
                UiComposer composer26 = (UiComposer) second;
                int intValue26 = (Integer) third;
                if (composer26.shouldExecute(intValue26 & 1, (intValue26 & 17) != 16)) {
                    TextKt.Text("Privacy", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                    break;
                } else {
                    composer26.skipToGroupEnd();
                    break;
                }
            case 26:
                UiComposer composer27 = (UiComposer) second;
                int intValue27 = (Integer) third;
                if (composer27.shouldExecute(intValue27 & 1, (intValue27 & 17) != 16)) {
                    TextKt.Text("Terms", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                    break;
                } else {
                    composer27.skipToGroupEnd();
                    break;
                }
            // Reached for kind 27 and for any byte value outside 0 to 26, so an unexpected kind
            // still draws "Licences" rather than failing.
            default:
                UiComposer composer28 = (UiComposer) second;
                int intValue28 = (Integer) third;
                if (composer28.shouldExecute(intValue28 & 1, (intValue28 & 17) != 16)) {
                    TextKt.Text("Licences", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                    break;
                } else {
                    composer28.skipToGroupEnd();
                    break;
                }
        }
        // Every case breaks out of the switch to here, so the result is Unit.INSTANCE regardless
        // of kind or whether anything was drawn.
        return Unit.INSTANCE;
    }
}
