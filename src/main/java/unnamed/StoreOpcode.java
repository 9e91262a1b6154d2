/*
 * Slot-table change operations selected by a byte kind from 0 to 3, with four predefined instances
 * that each declare their int and object argument counts. execute reads its arguments from
 * OperationArgs. Kinds 0 and 1 insert nodes into the applier's tree, top-down or bottom-up, and
 * kinds 2 and 3 write a value into a slot and update the RememberTracker. anchorOf reports which
 * argument holds the SlotAnchor and falls back to the superclass for kinds 2 and 3.
 */
package unnamed;

public final class StoreOpcode extends ChangeOperation {
    public static final StoreOpcode PUT_VALUE = new StoreOpcode(1, 2, (byte) 0);
    public static final StoreOpcode GET_VALUE = new StoreOpcode(1, 1, (byte) 1);
    public static final StoreOpcode PUT_VALUE_CHECKED = new StoreOpcode(1, 2, (byte) 2);
    public static final StoreOpcode PUT_VALUE_UNCHECKED = new StoreOpcode(1, 1, (byte) 3);
    public final byte opKind;

    public StoreOpcode(int intArgCount, int objectArgCount, byte kind) {
        super(intArgCount, objectArgCount);
        this.opKind = kind;
    }

    @Override
    public final SlotAnchor anchorOf(OperationArgs args) {
        switch (this.opKind) {
            default:
                return super.anchorOf(args);
            case 0:
                return (SlotAnchor) args.getObject(1);
            case 1:
                return (SlotAnchor) args.getObject(0);
        }
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker tracker, ErrorContext errorContext) {
        switch (this.opKind) {
            // Kind 0 builds the node from the factory in object 0 and stores it in the anchored
            // group's node slot. It then inserts the node top-down at int 0 and moves the applier
            // down into it.
            case 0: {
                Object node = ((NodeFactory) args.getObject(0)).create();
                SlotAnchor anchor = (SlotAnchor) args.getObject(1);
                int index = args.getInt(0);
                // getClass() throws NullPointerException for a null anchor before the slot write.
                anchor.getClass();
                writer.updateNode(writer.anchorIndex(anchor), node);
                applier.insertTopDown(index, node);
                applier.down(node);
                return;
            }
            case 1: {
                SlotAnchor anchor = (SlotAnchor) args.getObject(0);
                int index = args.getInt(0);
                // Kind 1 moves the applier up first, then inserts the node already stored for the
                // anchored group, bottom-up at int 0.
                applier.up();
                anchor.getClass();
                applier.insertBottomUp(index, writer.node(writer.anchorIndex(anchor)));
                return;
            }
            case 2: {
                Object value = args.getObject(0);
                SlotAnchor anchor = (SlotAnchor) args.getObject(1);
                int slotIndex = args.getInt(0);
                // A new RememberedHolder moves from abandoning to remembering before the write.
                // The value it replaces is passed to forgetting, or released if it is a
                // RecomposeScopeRef.
                if (value instanceof RememberedHolder) {
                    RememberedHolder holder = (RememberedHolder) value;
                    tracker.abandoning.remove(holder);
                    tracker.remembering.add(holder);
                }
                Object previous = writer.set(writer.anchorIndex(anchor), slotIndex, value);
                if (previous instanceof RememberedHolder) {
                    tracker.forgetting((RememberedHolder) previous);
                } else if (previous instanceof RecomposeScopeRef) {
                    ((RecomposeScopeRef) previous).release();
                }
                return;
            }
            // Kinds 3 and above do the same as kind 2 but on writer.currentGroup instead of an
            // anchored group, so they take one object argument.
            default: {
                Object value = args.getObject(0);
                int slotIndex = args.getInt(0);
                if (value instanceof RememberedHolder) {
                    RememberedHolder holder = (RememberedHolder) value;
                    tracker.abandoning.remove(holder);
                    tracker.remembering.add(holder);
                }
                Object previous = writer.set(writer.currentGroup, slotIndex, value);
                if (previous instanceof RememberedHolder) {
                    tracker.forgetting((RememberedHolder) previous);
                } else if (previous instanceof RecomposeScopeRef) {
                    ((RecomposeScopeRef) previous).release();
                }
                return;
            }
        }
    }
}
