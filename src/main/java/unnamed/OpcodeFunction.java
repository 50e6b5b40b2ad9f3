/*
 * Packs thirty single-argument functions into one class. Each shared constant carries an opcode
 * from 0 to 29, and apply switches on it to pick the behaviour. Most branches cast the argument to
 * the type they expect and then either return a constant such as Unit, Boolean.TRUE or 0, or read
 * one value from it. A few do real work: converting a colour into a four-component vector, packing
 * and unpacking offsets, drawing a rectangle, or releasing a node owner's pending entries. Passing
 * the wrong argument type for an opcode fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import kotlin.Unit;

public final class OpcodeFunction extends FunctionBase implements Function {
    /**
     * Every shared instance passes arity 1 to the base class, and its second argument is the
     * opcode. Opcode 29 has no case of its own and goes to the default branch.
     */
    public static final OpcodeFunction OPCODE_0 = new OpcodeFunction(1, 0);
    public static final OpcodeFunction OPCODE_1 = new OpcodeFunction(1, 1);
    public static final OpcodeFunction OPCODE_2 = new OpcodeFunction(1, 2);
    public static final OpcodeFunction OPCODE_3 = new OpcodeFunction(1, 3);
    public static final OpcodeFunction OPCODE_4 = new OpcodeFunction(1, 4);
    public static final OpcodeFunction OPCODE_5 = new OpcodeFunction(1, 5);
    public static final OpcodeFunction OPCODE_6 = new OpcodeFunction(1, 6);
    public static final OpcodeFunction OPCODE_7 = new OpcodeFunction(1, 7);
    public static final OpcodeFunction OPCODE_8 = new OpcodeFunction(1, 8);
    public static final OpcodeFunction OPCODE_9 = new OpcodeFunction(1, 9);
    public static final OpcodeFunction OPCODE_10 = new OpcodeFunction(1, 10);
    public static final OpcodeFunction OPCODE_11 = new OpcodeFunction(1, 11);
    public static final OpcodeFunction OPCODE_12 = new OpcodeFunction(1, 12);
    public static final OpcodeFunction OPCODE_13 = new OpcodeFunction(1, 13);
    public static final OpcodeFunction OPCODE_14 = new OpcodeFunction(1, 14);
    public static final OpcodeFunction OPCODE_15 = new OpcodeFunction(1, 15);
    public static final OpcodeFunction OPCODE_16 = new OpcodeFunction(1, 16);
    public static final OpcodeFunction OPCODE_17 = new OpcodeFunction(1, 17);
    public static final OpcodeFunction OPCODE_18 = new OpcodeFunction(1, 18);
    public static final OpcodeFunction OPCODE_19 = new OpcodeFunction(1, 19);
    public static final OpcodeFunction OPCODE_20 = new OpcodeFunction(1, 20);
    public static final OpcodeFunction OPCODE_21 = new OpcodeFunction(1, 21);
    public static final OpcodeFunction OPCODE_22 = new OpcodeFunction(1, 22);
    public static final OpcodeFunction OPCODE_23 = new OpcodeFunction(1, 23);
    public static final OpcodeFunction OPCODE_24 = new OpcodeFunction(1, 24);
    public static final OpcodeFunction OPCODE_25 = new OpcodeFunction(1, 25);
    public static final OpcodeFunction OPCODE_26 = new OpcodeFunction(1, 26);
    public static final OpcodeFunction OPCODE_27 = new OpcodeFunction(1, 27);
    public static final OpcodeFunction OPCODE_28 = new OpcodeFunction(1, 28);
    public static final OpcodeFunction OPCODE_29 = new OpcodeFunction(1, 29);
    /**
     * Chooses the branch in apply. Any value outside 0 to 28 takes the default branch, which
     * expects a LayerHost.
     */
    public final int opcode;

    public OpcodeFunction(int arity, int opcode) {
        super(arity);
        this.opcode = opcode;
    }

    /**
     * Opcodes 6, 8 and 24 to 26 ignore the argument and return Unit. The other opcodes cast the
     * argument first, so a mismatched type throws before any work is done.
     */
    @Override // unnamed.FunctionBase
    public final Object apply(Object o) {
        int opcode = this.opcode;
        // Stays null unless opcode 13 is given an OwnerNode.
        OwnerNode ownerNode = null;
        Unit unit = Unit.INSTANCE;
        switch (opcode) {
            case 0:
                return Boolean.TRUE;
            case 1:
                {
                    // Cases 1 and 3 have the same body: they return whatever the owner's lookup
                    // entries hold under the lookup key.
                    LayoutLookup lookup = ((LayoutOwner) o).getLookup();
                    LayoutKey key = LayoutKeys.LOOKUP_KEY;
                    return lookup.entries.get(key);
                }
            case 2:
                {
                    Receiver receiver = (Receiver) o;
                    LocalKey trackedKey = AndroidLocals.TRACKED;
                    LocalConsumer consumer = (LocalConsumer) receiver;
                    // The tracked local is read and its value discarded before the context local
                    // is read. The resources of that context are what gets returned.
                    Locals.current(consumer, trackedKey);
                    LocalKey contextKey = AndroidLocals.CONTEXT;
                    return ((Context) Locals.current((LocalConsumer) receiver, contextKey)).getResources();
                }
            case 3:
                {
                    LayoutLookup lookup = ((LayoutOwner) o).getLookup();
                    LayoutKey key = LayoutKeys.LOOKUP_KEY;
                    return lookup.entries.get(key);
                }
            case 4:
                {
                    KeyScope scope = (KeyScope) o;
                    ValueArray[] entries = KeyValues.ENTRIES;
                    // Marks the scope with the secondary flag, using Unit as the value. Case 7
                    // does the same with the primary flag.
                    scope.set(LayoutKeys.SECONDARY_FLAG, unit);
                    return unit;
                }
            case 5:
                {
                    ((Number) o).longValue();
                    return unit;
                }
            case 6:
                return unit;
            case 7:
                {
                    KeyScope scope = (KeyScope) o;
                    ValueArray[] entries = KeyValues.ENTRIES;
                    scope.set(LayoutKeys.PRIMARY_FLAG, unit);
                    return unit;
                }
            case 8:
                return unit;
            case 9:
                {
                    Boolean bool = (Boolean) o;
                    // Returns the same Boolean object. Unboxing it first makes a null argument
                    // throw instead of passing through. Case 10 is identical.
                    bool.booleanValue();
                    return bool;
                }
            case 10:
                {
                    Boolean bool = (Boolean) o;
                    bool.booleanValue();
                    return bool;
                }
            case 11:
                {
                    // The colour is first converted into the target colour space. Its components
                    // are then returned in alpha, red, green, blue order, so the vector's first
                    // slot holds alpha.
                    long converted = ColorValue.convert(((ColorValue) o).value, ColorSpaceSet.TARGET);
                    float red = ColorValue.red(converted);
                    float green = ColorValue.green(converted);
                    float blue = ColorValue.blue(converted);
                    float alpha = ColorValue.alpha(converted);
                    return new Vector4(alpha, red, green, blue);
                }
            case 12:
                {
                    ((Number) o).longValue();
                    return unit;
                }
            case 13:
                {
                    NodeBase node = (NodeBase) o;
                    if (node instanceof OwnerNode) {
                        ownerNode = (OwnerNode) node;
                    }
                    // Only an OwnerNode with deactivated set triggers the f.r call, with the node
                    // in the message. Any other node type, or an active owner, just returns Unit.
                    if (ownerNode != null && ownerNode.deactivated) {
                        f.r("Apply is called on deactivated node " + node);
                    }
                    return unit;
                }
            case 14:
                // True for any Modifier that is not a ModifierBase. A null argument also gives
                // true, because instanceof is false for null.
                return !((Modifier) o instanceof ModifierBase);
            case 15:
                {
                    float[] values = ((Vector) o).values;
                    return unit;
                }
            case 16:
                {
                    float[] values = ((Vector) o).values;
                    return unit;
                }
            case 17:
                return Sizes.of(o);
            case 18:
                {
                    long packed = ((PackedSize) o).packed;
                    // The high 32 bits become the first float and the low 32 bits the second, each
                    // reinterpreted with intBitsToFloat. For example, packed 0x3F80000040000000
                    // gives an Offset of 1.0 and 2.0.
                    return new Offset(Float.intBitsToFloat((int) (packed >> 32)),
                            Float.intBitsToFloat((int) (packed & 0xffffffffL)));
                }
            case 19:
                {
                    Offset offset = (Offset) o;
                    // Packs x and y through PackOffsets.pack and wraps the long in a PackedSize,
                    // which is the type case 18 reads from.
                    long packed = PackOffsets.pack(offset.x, offset.y);
                    return new PackedSize(packed);
                }
            case 20:
                // Ignores the argument and returns a new spec built from zeros and null.
                return ComposeUtils.physicsSpec(0.0F, 0.0F, null, 7);
            case 21:
                {
                    ((Number) o).intValue();
                    // The argument is unboxed and dropped, and a boxed 0 is returned. Case 22 is
                    // the same.
                    return 0;
                }
            case 22:
                {
                    ((Number) o).intValue();
                    return 0;
                }
            case 23:
                return Zero.VALUE;
            case 24:
                return unit;
            case 25:
                return unit;
            case 26:
                return unit;
            case 27:
                // Draws a rectangle on the target with the default colour and zero offsets and
                // sizes.
                Drawing.drawRect((DrawTarget) o, ColorValue.DEFAULT, 0L, 0L, 0.0F, 126);
                return unit;
            case 28:
                {
                    NodeCompat node = (NodeCompat) o;
                    // Does nothing unless the node is attached and its owner is not disposed. With
                    // a callback, the node is scheduled on the owner and the callback is stored
                    // there. Without one, every occupied entry of the owner's pending set is
                    // released and the set is cleared.
                    if (node.isAttached()) {
                        NodeOwner owner = node.owner;
                        if (!owner.disposed) {
                            Function callback = node.holder.getCallback();
                            IntSlice pending = owner.pendingNodes;
                            if (callback == null) {
                                if (pending != null) {
                                    Object[] elements = pending.elements;
                                    long[] metadata = pending.metadata;
                                    // Groups 0 through lastIndex are visited. When metadata has
                                    // fewer than two words, lastIndex is negative and no entry is
                                    // released.
                                    int lastIndex = metadata.length - 2;
                                    // Visit every occupied slot in each group of the metadata words
                                    if (lastIndex >= 0) {
                                        int index = 0;
                                        while (true) {
                                            long word = metadata[index];
                                            // A group is skipped when every one of its eight bytes
                                            // has the high bit set and the lowest bit clear. Such
                                            // a group holds no byte below 128, so no slot in it
                                            // could be released.
                                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                                // Gives 8 for every group before the last and 7 for
                                                // the last one. For example, with three metadata
                                                // words lastIndex is 1: group 0 visits 8 slots and
                                                // group 1 visits 7.
                                                int count = 8 - (~(index - lastIndex) >>> 31);
                                                for (int slot = 0; slot < count; slot++) {
                                                    // A low byte below 128 marks an occupied slot. Its
                                                    // element sits at group index times 8 plus the slot
                                                    // number.
                                                    if ((0xffL & word) < 128L) {
                                                        owner.release((Entry) elements[(index << 3) + slot]);
                                                    }
                                                    word >>= 8;
                                                }
                                                // Only the final group has a count of 7, so this
                                                // ends the walk right after it.
                                                if (count != 8) {
                                                    break;
                                                }
                                            }
                                            // Ends the walk when the final group was skipped by
                                            // the test above.
                                            if (index == lastIndex) {
                                                break;
                                            }
                                            index++;
                                        }
                                    }
                                    // The set is emptied even when no group was visited.
                                    pending.clear();
                                }
                            } else {
                                // When a callback exists, the pending set is left untouched.
                                owner.schedule(node, 9223372034707292159L, 0L);
                                owner.callback = callback;
                            }
                        }
                    }
                    return unit;
                }
            default:
                {
                    // Opcode 29 and any unlisted opcode come here: the host's layer is invalidated
                    // through ViewLayer when the host has one, and a null layer is skipped.
                    OwnedLayer layer = ((LayerHost) o).layer;
                    if (layer != null) {
                        ((ViewLayer) layer).invalidate();
                    }
                    return unit;
                }
        }
    }
}
