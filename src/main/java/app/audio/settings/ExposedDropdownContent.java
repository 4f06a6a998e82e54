/*
 * Builds the composable bodies of a meeting-type picker and of a titled card, chosen by variant.
 * Variant 1 draws the dropdown box: a full-width text field with the current type's label, plus a
 * menu that opens while the expanded state is true. The menu's content is a new variant 0 instance
 * holding the same two states. Variant 0 emits one menu item per MeetingType entry, each with a
 * click action remembered per type and built from that type and both states. Any other variant
 * lays out a column node holding a title, a divider and the content lambda from second.
 */
package app.audio.settings;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import app.meeting.model.MeetingType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ExposedDropdownContent implements Function3<Object, Composer, Integer, Unit> {
    public final int variant;
    /**
     * first holds the selected-type state in variants 0 and 1 and the card title String otherwise;
     * second holds the expanded state or the card's content lambda.
     */
    public final Object first;
    public final Object second;

    public ExposedDropdownContent(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Unit invoke(Object scope, Composer composer, Integer changed) {
        switch (this.variant) {
            case 0: {
                // A scope that is not a ColumnScope fails this cast.
                ColumnScope columnScope = (ColumnScope) scope;
                Intrinsics.checkNotNullParameter(columnScope, "$this$ExposedDropdownMenu");
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    // Skips when the masked flags equal 16 and skipping is allowed; 16 skips, 17
                    // redraws.
                    composer.skipToGroupEnd();
                } else {
                    // One menu item per meeting type
                    for (MeetingType type : (Iterable<MeetingType>) MeetingType.getEntries()) {
                        // Each item's text is a LabelContent of variant 0 for this type, so it
                        // shows that type's label resource.
                        Function2 text = ComposableLambdaKt.rememberComposableLambda(582896465, true, new LabelContent(0, type), composer, 54);
                        // Each pass of the loop opens one group with startReplaceGroup and closes
                        // it with endReplaceGroup. The click action is rebuilt only when
                        // composer.changed(type) is true or the slot holds the empty marker; otherwise the stored action is
                        // reused.
                        composer.startReplaceGroup(1770712022);
                        boolean typeChanged = composer.changed(type);
                        Object remembered = composer.rememberedValue();
                        if (typeChanged || remembered == Composer.Companion.getEmpty()) {
                            // These casts match the construction in variant 1, where typeState
                            // goes in first and expandedState in second; swapping them would fail
                            // here.
                            MutableState expandedState = (MutableState) this.second;
                            MutableState typeState = (MutableState) this.first;
                            remembered = new MultiActionRunner(type, typeState, expandedState);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0<Unit> onClick = (Function0<Unit>) remembered;
                        composer.endReplaceGroup();
                        // The item receives the remembered click action, so a recomposition with
                        // the same type hands over the same instance.
                        AndroidMenu_androidKt.DropdownMenuItem(text, onClick, null, null, null, false, null, null, null, composer, 6, 508);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ExposedDropdownMenuBoxScope boxScope = (ExposedDropdownMenuBoxScope) scope;
                Intrinsics.checkNotNullParameter(boxScope, "$this$ExposedDropdownMenuBox");
                // Bit 8 of changed selects which check reports the scope's status: changedInstance
                // when set, changed otherwise.
                int dirty = (changed & 6) == 0 ? changed | (((changed & 8) == 0 ? composer.changed(boxScope) : composer.changedInstance(boxScope)) ? 4 : 2) : changed;
                // Example: changed 16 with an unchanged scope gives dirty 18, and 18 & 19 = 18
                // skips when allowed; a changed scope gives 20, and 20 & 19 = 16 redraws.
                if ((dirty & 19) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    State typeState = (MutableState) this.first;
                    // The field text is the label resource of the current typeState value, read
                    // each time this body runs.
                    String typeLabel = StringResources_androidKt.stringResource(((MeetingType) typeState.getValue()).labelRes, composer, 0);
                    Modifier.Companion companion = Modifier.Companion;
                    Modifier fieldModifier = SizeKt.fillMaxWidth(companion, 1.0F);
                    // The full-width modifier goes through ComposeCalls.menuAnchor with boxScope
                    // before it reaches the text field.
                    Modifier modifier = ComposeCalls.menuAnchor(boxScope, fieldModifier);
                    composer.startReplaceGroup(1304887064);
                    // Both callbacks here are created only while the slot holds the empty marker, so each
                    // is built once and then reused.
                    Object remembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (remembered == empty) {
                        remembered = new ListKeyHandler(1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 onValueChange = (Function1) remembered;
                    composer.endReplaceGroup();
                    Function2 label = ComposableLambdas.label;
                    MutableState expandedState = (MutableState) this.second;
                    // The field gets the remembered onValueChange, the shared label lambda and a
                    // composable built from ControlsContent over expandedState.
                    OutlinedTextFieldKt.OutlinedTextField(typeLabel, onValueChange, modifier, false, true, null, label, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(2045385276, true, new ControlsContent(expandedState, 3), composer, 54), null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 806903856, 0, 0, 8388008);
                    // The menu's open flag is the current expandedState value; onDismiss below is
                    // built once from the same state.
                    boolean booleanValue = (Boolean) expandedState.getValue();
                    composer.startReplaceGroup(1304900814);
                    Object remembered2 = composer.rememberedValue();
                    if (remembered2 == empty) {
                        remembered2 = new StateResetAction(expandedState, 4);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function0<Unit> onDismiss = (Function0<Unit>) remembered2;
                    composer.endReplaceGroup();
                    // Menu content is this class again as variant 0 with the same two states. The
                    // last flags shift dirty left by three, keep the bits under mask 112 and add
                    // 6, so dirty 2 gives 6 | 16 = 22.
                    ComposeCalls.ExposedDropdownMenu(booleanValue, onDismiss, null, null, false, null, 0L, 0.0F, 0.0F, null, (Function3) ComposableLambdaKt.rememberComposableLambda(299766723, true, new ExposedDropdownContent(typeState, 0, expandedState), composer, 54), boxScope, composer, 48, 6 | dirty << 3 & 112, 1020);
                }
                return Unit.INSTANCE;
            }
            default: {
                ColumnScope columnScope = (ColumnScope) scope;
                Intrinsics.checkNotNullParameter(columnScope, "$this$Card");
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier.Companion companion = Modifier.Companion;
                    // The column gets a padding of 16 and stacks its children from the top,
                    // aligned to the start.
                    Modifier padded = ComposeCalls.padding(companion, 16);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // The key hash, composition locals, materialized modifier and node factory are
                    // captured before the node opens, since the setters below compare against
                    // them.
                    int compositeKey = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                    Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                    // A new node is made through factory only while composer.getInserting() is set; otherwise
                    // useNode() is called instead. The node is closed by endNode() at the end.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Each node property is set only when inserting or when its remembered copy
                    // differs, so an unchanged policy or locals map is not reapplied on
                    // recomposition.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Function2<ComposeUiNode, Integer, Unit> setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The composite key is written again only when composer.getInserting() is set or the
                    // stored value differs from compositeKey.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                        composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey);
                    }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    // The title uses titleMedium from the current Typography local.
                    TextStyle titleStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium();
                    ComposeCalls.Text((String) this.first, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65534);
                    // A divider padded with 0 and 8 separates the title from the content.
                    ComposeCalls.HorizontalDivider(ComposeCalls.padding(companion, 0.0F, 8), 0.0F, 0L, composer, 6, 6);
                    ((Function2<Composer, Integer, Unit>) this.second).invoke(composer, 0);
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
