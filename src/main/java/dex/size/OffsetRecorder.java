package dex.size;

import com.tencent.tinker.android.dex.DexException;

import pay.helper.UiUtils;
import util.IntMap;

/**
 * Walks instructions, adding each one's size in 16-bit units to size. Records an old address to
 * new position pair wherever the two differ. Every visit marks first and then adds, so the value
 * stored is where the instruction starts.
 */
public final class OffsetRecorder extends DexSizeCalculator {
    public final IntMap offsets = new IntMap();
    public int size = 0;

    public OffsetRecorder() {
        // The superclass gets null here.
        super(null);
    }

    @Override
    public final void visitFillArrayDataPayload(int address, int opcode, Object data, int elementCount, int elementWidth) {
        markOffset(address);
        // The payload header takes 4 units before the element data.
        this.size += 4;
        if (elementWidth == 1) {
            int length = ((byte[]) data).length;
            // Bytes pack two to a unit, rounded up, so 5 bytes take 3.
            this.size += (length & 1) + (length >> 1);
        } else if (elementWidth == 2) {
            this.size += ((short[]) data).length * 1;
        } else if (elementWidth == 4) {
            this.size += ((int[]) data).length * 2;
        } else if (elementWidth == 8) {
            this.size += ((long[]) data).length * 4;
        } else {
            // Only widths 1, 2, 4 and 8 are accepted; anything else throws.
            throw new DexException("bogus element_width: " + UiUtils.toHex4(elementWidth));
        }
    }

    @Override
    public final void visitFiveRegisterInsn(int address, int opcode, int index, int target, int registerA, int registerB, int registerC, int registerD, int registerE) {
        markOffset(address);
        if (opcode == 36) {
            this.size += 3;
        } else {
            switch (opcode) {
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                    this.size += 3;
                    return;
                default:
                    throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
            }
        }
    }

    @Override
    public final void visitFourRegisterInsn(int address, int opcode, int index, int target, int registerA, int registerB, int registerC, int registerD) {
        markOffset(address);
        if (opcode == 36) {
            this.size += 3;
        } else {
            switch (opcode) {
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                    this.size += 3;
                    return;
                default:
                    throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
            }
        }
    }

    @Override
    public final void visitOneRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int registerA) {
        markOffset(address);
        // Each listed opcode has a fixed size of 1, 2, 3 or 5. Any other opcode throws.
        switch (opcode) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 29:
            case 30:
            case 39:
                this.size++;
                return;
            case 19:
            case 21:
            case 22:
            case 25:
            case 28:
            case 31:
            case 34:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
                this.size += 2;
                return;
            case 20:
            case 23:
            case 27:
            case 36:
            case 38:
            case 43:
            case 44:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                this.size += 3;
                return;
            case 24:
                this.size += 5;
                return;
            case 26:
                // indices above 16 bits need the jumbo form
                this.size += index > 65535 ? 3 : 2;
                return;
            default:
                throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
        }
    }

    @Override
    public final void visitPackedSwitchPayload(int address, int opcode, int firstKey, int[] targets) {
        markOffset(address);
        // A 4-unit header plus 2 per target, so 3 targets take 10.
        this.size += 4;
        this.size += targets.length * 2;
    }

    @Override
    public final void visitRegisterRangeInsn(int address, int opcode, int index, int target, int firstRegister, int registerCount) {
        markOffset(address);
        if (opcode == 37) {
            this.size += 3;
        } else {
            switch (opcode) {
                case 116:
                case 117:
                case 118:
                case 119:
                case 120:
                    this.size += 3;
                    return;
                default:
                    throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
            }
        }
    }

    @Override
    public final void visitSparseSwitchPayload(int address, int opcode, int[] keys, int[] targets) {
        markOffset(address);
        // A 2-unit header plus 2 per key and 2 per target, so 3 pairs take 14.
        this.size += 2;
        this.size += keys.length * 2;
        this.size += targets.length * 2;
    }

    @Override
    public final void visitThreeRegisterInsn(int address, int opcode, int index, int target, int registerA, int registerB, int registerC) {
        markOffset(address);
        // Opcode 36 and opcodes 110–114 take 3 units, the listed groups take 2, and anything else
        // throws.
        if (opcode == 36) {
            this.size += 3;
        } else if (opcode != 45 && opcode != 46 && opcode != 47 && opcode != 48 && opcode != 49) {
            switch (opcode) {
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                    break;
                default:
                    switch (opcode) {
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                            this.size += 3;
                            return;
                        default:
                            switch (opcode) {
                                case 144:
                                case 145:
                                case 146:
                                case 147:
                                case 148:
                                case 149:
                                case 150:
                                case 151:
                                case 152:
                                case 153:
                                case 154:
                                case 155:
                                case 156:
                                case 157:
                                case 158:
                                case 159:
                                case 160:
                                case 161:
                                case 162:
                                case 163:
                                case 164:
                                case 165:
                                case 166:
                                case 167:
                                case 168:
                                case 169:
                                case 170:
                                case 171:
                                case 172:
                                case 173:
                                case 174:
                                case 175:
                                    break;
                                default:
                                    throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
                            }
                    }
            }
            this.size += 2;
        } else {
            this.size += 2;
        }
    }

    @Override
    public final void visitTwoRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int registerA, int registerB) {
        markOffset(address);
        // Opcodes fall into groups of size 1, 2 or 3. Unlisted opcodes throw.
        switch (opcode) {
            case 1:
            case 4:
            case 7:
            case 33:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 143:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
                this.size++;
                return;
            case 2:
            case 5:
            case 8:
            case 32:
            case 35:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
            case 225:
            case 226:
                this.size += 2;
                return;
            case 3:
            case 6:
            case 9:
            case 36:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                this.size += 3;
                return;
            default:
                throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
        }
    }

    @Override
    public final void visitZeroRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal) {
        markOffset(address);
        if (opcode == -1 || opcode == 0 || opcode == 14) {
            this.size++;
        } else if (opcode == 36) {
            this.size += 3;
        } else if (opcode == 40) {
            // branch width depends on the distance to the target
            int offset = target - this.size;
            if (offset == ((byte) offset)) {
                this.size++;
            } else if (offset == ((short) offset)) {
                this.size += 2;
            } else {
                this.size += 3;
            }
        } else if (opcode == 41) {
            int offset = target - this.size;
            // This branch never shrinks to 1 unit: 2 if the distance fits a short, else 3.
            if (offset == ((short) offset)) {
                this.size += 2;
            } else {
                this.size += 3;
            }
        } else if (opcode == 42) {
            this.size += 3;
        } else if (opcode == 110 || opcode == 111 || opcode == 112 || opcode == 113 || opcode == 114) {
            this.size += 3;
        } else {
            throw new IllegalStateException("unexpected opcode: " + UiUtils.toHexAuto(opcode));
        }
    }

    /**
     * An address with no entry maps to itself.
     */
    public final int mapIndex(int key) {
        int position = this.offsets.indexOfKey(key);
        if (position < 0) {
            return key;
        }
        return this.offsets.values[position];
    }

    // records the current computed size for an address whenever the two differ
    public final void markOffset(int address) {
        // Addresses equal to their new position are skipped, and mapIndex returns them unchanged.
        if (address != this.size) {
            // An address not above the last key goes through put, which keeps keys ascending for
            // later lookups.
            if (this.offsets.size != 0 && address <= this.offsets.keys[this.offsets.size - 1]) {
                this.offsets.put(address, this.size);
                return;
            }
            // The key and value are appended at the same slot before size grows, so the two arrays
            // stay paired.
            this.offsets.keys = this.offsets.append(this.offsets.keys, this.offsets.size, address);
            this.offsets.values = this.offsets.append(this.offsets.values, this.offsets.size, this.size);
            this.offsets.size++;
        }
    }
}
