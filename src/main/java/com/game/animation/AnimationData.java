/*
 * Reads a compact binary animation description from a stream in one fixed order, then steps
 * through and draws its frames. A part is a run of frames in pieceData, located by partOffsets and
 * partLengths, with two shorts per frame. The first short holds a composition index and a
 * duration, and a composition expands through pieceMap, startIndices and packedValues into sprite
 * pieces drawn from the shared sheets array. setSheets must be called before any drawing, and draw
 * fills curIndices, which drawPieces then reads.
 */
package com.game.animation;

import com.braratro.draw.CanvasHelper;
import com.zaldarel.frame.SpriteFrame;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationData {
	/**
	 * Shared by every instance and indexed by the sheet numbers stored in baseIndices, altIndices
	 * and curIndices.
	 */
	static private SpriteFrame[] sheets;

	/**
	 * Both scratch arrays are returned directly by getRegion and shared across all instances, so
	 * the next call for the same region type overwrites an earlier result.
	 */
	static private short[] scratchB = new short[4];
	static private short[] scratchA = new short[4];
	/**
	 * Two shorts per frame: the first holds the composition index in bits 0-9 and the duration in
	 * ticks in bits 10-14. The second holds the span in bits 0-3, priority in bits 4-7, palette in
	 * bits 8-11 and blend in bits 12-15.
	 */
	public short[] pieceData;
	public short[] partOffsets;
	public int flags;
	public short count;
	public short partCount;
	public byte[] partLengths;
	private short pieceCount;
	private short compositionCount;
	private short packedCount;
	private short bodyRegionCount;
	private short strikeRegionCount;
	/**
	 * The sheet chosen for each layer by the most recent draw call; it starts as a copy of
	 * baseIndices.
	 */
	private short[] curIndices;
	private short[] defaultIndices;
	private short[] baseIndices;
	private short[][] altIndicesA;
	private short[][] altIndices;
	private short[] bodyRegions;
	private short[] strikeRegions;
	private short[] startIndices;
	private byte[] regionMap;
	private byte[] pieceMap;
	private byte[] frameMap;
	private long[] packedValues;
	private int[] pointValues;
	private byte[] frameInfo;
	private short pointCount;
	private short frameCount;

	/**
	 * The reads below define the file layout, so reordering any of them misreads every later
	 * field. Each array is sized from the count read just before it.
	 */
	public static AnimationData load(DataInputStream in) throws IOException {
		AnimationData animationData = new AnimationData();
		int i;
		animationData.count = in.readShort();
		animationData.baseIndices = new short[animationData.count];
		animationData.curIndices = new short[animationData.count];
		animationData.altIndicesA = new short[animationData.count][];
		animationData.altIndices = new short[animationData.count][];
		for (i = 0; i < animationData.count; i++) {
			animationData.baseIndices[i] = in.readShort();
			animationData.curIndices[i] = animationData.baseIndices[i];
		}
		for (i = 0; i < animationData.count; i++) {
			short len = in.readShort();
			animationData.altIndicesA[i] = new short[len];
			for (int j = 0; j < len; j++) {
				animationData.altIndicesA[i][j] = in.readShort();
			}
		}

		for (i = 0; i < animationData.count; i++) {
			byte len = in.readByte();
			animationData.altIndices[i] = new short[len];
			for (int j = 0; j < len; j++) {
				animationData.altIndices[i][j] = in.readShort();
			}
		}

		animationData.pointCount = in.readShort();
		animationData.pointValues = new int[animationData.pointCount];
		for (i = 0; i < animationData.pointCount; i++) {
			animationData.pointValues[i] = in.readInt();
		}

		animationData.compositionCount = in.readShort();
		// Two bytes per composition: a body region index, then a strike region index, each
		// selecting four shorts.
		animationData.regionMap = new byte[animationData.compositionCount << 1];
		in.readFully(animationData.regionMap);
		animationData.pieceMap = new byte[animationData.compositionCount];
		in.readFully(animationData.pieceMap);
		animationData.startIndices = new short[animationData.compositionCount + 1];
		for (i = 0; i < animationData.startIndices.length; i++) {
			animationData.startIndices[i] = in.readShort();
		}

		animationData.packedCount = in.readShort();
		animationData.packedValues = new long[animationData.packedCount];
		for (i = 0; i < animationData.packedCount; i++) {
			animationData.packedValues[i] = in.readLong();
		}

		animationData.partCount = in.readShort();
		animationData.frameMap = new byte[animationData.partCount];
		in.readFully(animationData.frameMap);
		animationData.partLengths = new byte[animationData.partCount];
		in.readFully(animationData.partLengths);
		// A part's frames start at pieceData[partOffsets[part]]; partCount + 1 offsets are read.
		animationData.partOffsets = new short[animationData.partCount + 1];
		for (i = 0; i < animationData.partOffsets.length; i++) {
			animationData.partOffsets[i] = in.readShort();
		}

		animationData.pieceCount = in.readShort();
		animationData.pieceData = new short[animationData.pieceCount << 1];
		for (i = 0; i < animationData.pieceData.length; i++) {
			animationData.pieceData[i] = in.readShort();
		}

		animationData.bodyRegionCount = in.readShort();
		animationData.strikeRegionCount = in.readShort();
		animationData.bodyRegions = new short[animationData.bodyRegionCount << 2];
		animationData.strikeRegions = new short[animationData.strikeRegionCount << 2];
		for (i = 0; i < animationData.bodyRegions.length; i++) {
			animationData.bodyRegions[i] = in.readShort();
		}

		for (i = 0; i < animationData.strikeRegions.length; i++) {
			animationData.strikeRegions[i] = in.readShort();
		}

		animationData.frameCount = in.readShort();
		// Five bytes per frame-info entry; getFrameInfo reads only the first byte.
		animationData.frameInfo = new byte[animationData.frameCount * 5];
		in.readFully(animationData.frameInfo);
		// A new instance never has this set, so it is always allocated here zero-filled, which
		// makes draw pick each layer's base sheet.
		if (animationData.defaultIndices == null) {
			animationData.defaultIndices = new short[animationData.count];
		}

		return animationData;
	}

	public static void setSheets(SpriteFrame[] sheets) {
		AnimationData.sheets = sheets;
	}

	public static SpriteFrame[] getSheets() {
		return sheets;
	}

	/**
	 * When bit 3 of flags is set, advance holds on the last frame instead of wrapping to frame 0.
	 */
	private boolean hasLoop() {
		return (flags & 0x0008) == 8;
	}

	public final int getPartLength(int partIndex) {
		return partLengths[partIndex];
	}

	/**
	 * Returns the elapsed ticks: the durations of all frames before cursor[0] plus cursor[1]. For
	 * durations 3 and 5 and cursor {2, 1}, the result is 3 + 5 + 1 = 9.
	 */
	public final int getPosition(int animId, short[] cursor) {
		int elapsed = 0;
		int frame = 0;

		while (frame < cursor[0]) {
			elapsed += pieceData[partOffsets[animId] + (frame << 1)] >> 10 & 31;
			++frame;
		}

		return cursor[1] + elapsed;
	}

	public final void draw(CanvasHelper canvas, int partIndex,
			int pieceIndex, int canvasX, int canvasY, boolean mirror) {
		this.draw(canvas, partIndex, pieceIndex, canvasX, canvasY,
				mirror, this.defaultIndices);
	}

	/**
	 * Example: indices[layer] = 0x0203 gives variant 2, so altIndices[layer][1] is used. The
	 * choice stays in curIndices for later direct drawPieces calls.
	 */
	public final void draw(CanvasHelper canvas, int partIndex,
			int pieceIndex, int canvasX, int canvasY, boolean mirror,
			short[] indices) {
		if (indices == null) {
			indices = this.defaultIndices;
		}

		// the high byte of each entry selects an alternative sheet (0 = base sheet)
		for (int layer = 0; layer < this.count; ++layer) {
			short sheetIndex;
			int variant;
			if ((variant = indices[layer] >> 8 & 255) == 0) {
				sheetIndex = this.baseIndices[layer];
			} else {
				sheetIndex = this.altIndices[layer][variant - 1];
			}

			this.curIndices[layer] = sheetIndex;
		}

		this.drawPieces(
				canvas, partIndex, pieceIndex, canvasX, canvasY,
				mirror);
	}

	/**
	 * Draws frame frameData[0] at the fixed point (400, 240), unmirrored, using each layer's base
	 * sheet.
	 */
	public final void drawFrame(CanvasHelper canvas, int partIndex,
			short[] frameData) {
		this.draw(canvas, partIndex, frameData[0], 400, 240, false, null);
	}

	/**
	 * frameData is {frame, tick}. With a frame duration of 4, the tick counts 1, 2, 3, 4, and on
	 * reaching 4 it resets while the frame advances. A duration of 0 advances the frame on every
	 * call.
	 */
	public final void advance(short partIndex, short[] frameData) {
		++frameData[1];
		if (frameData[1] >= (this.pieceData[this.partOffsets[partIndex] + (frameData[0] << 1)] >> 10 & 31)) {
			frameData[1] = 0;
			++frameData[0];
			if (frameData[0] >= this.partLengths[partIndex]) {
				if (this.hasLoop()) {
					--frameData[0];
				} else {
					frameData[0] = 0;
				}
			}

		}
	}

	/**
	 * Same as advance, except that when the current frame's duration runs out it jumps to
	 * targetFrame. A target past the end is clamped or wrapped the same way.
	 */
	public final void advanceTo(short partIndex, short[] frameData, short targetFrame) {
		 ++frameData[1];
	      if(frameData[1] >= (this.pieceData[this.partOffsets[partIndex] + (frameData[0] << 1)] >> 10 & 31)) {
	         frameData[1] = 0;
	         frameData[0] = targetFrame;
	         if(frameData[0] >= this.partLengths[partIndex]) {
	            if(this.hasLoop()) {
	               --frameData[0];
	            } else {
	               frameData[0] = 0;
	            }
	         }

	      }
	}

	/**
	 * Sets one bit per sheet number used by any layer. For example, sheet 70 sets bit 6 of
	 * bits[1], so bits must be long enough for the highest sheet number.
	 */
	public final void collectBits(long[] bits) {
		for (int i = 0; i < this.baseIndices.length; ++i) {
			bits[this.baseIndices[i] / 64] |= 1L << this.baseIndices[i] % 64;

			for (int j = 0; j < this.altIndices[i].length; ++j) {
				bits[this.altIndices[i][j] / 64] |= 1L << this.altIndices[i][j] % 64;
			}
		}

	}

	/**
	 * True when any of the second short's bits (span, priority, palette or blend) are nonzero.
	 */
	public final boolean hasPiece(int partIndex, int pieceIndex) {
		return this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)
				+ 1] != 0;
	}

	/**
	 * regionIndex 1 selects a body rectangle and 2 a strike rectangle; any other value returns
	 * null.
	 */
	public final short[] getRegion(byte regionIndex, int partIndex, int pieceIndex) {
		int value = this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)] >> 0 & 1023;
		short[] region = null;
		int offset;
		switch (regionIndex) {
		case 1:
			offset = (this.regionMap[value << 1] & 255) << 2;
			System.arraycopy(this.bodyRegions, offset, scratchA, 0, 4);
			region = scratchA;
			break;
		case 2:
			offset = (this.regionMap[(value << 1) + 1] & 255) << 2;
			System.arraycopy(this.strikeRegions, offset, scratchB, 0, 4);
			region = scratchB;
		}

		return region;
	}

	/**
	 * Low four bits of the frame's second short.
	 */
	public final int getSpan(int partIndex, int pieceIndex) {
		return this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)
				+ 1] & 15;
	}

	/**
	 * Drops the data arrays. Afterwards any method that reads pieceData, partLengths or the other
	 * nulled arrays throws NullPointerException.
	 */
	public final void release() {
		this.pointValues = null;
		this.regionMap = null;
		this.pieceMap = null;
		this.packedValues = null;
		this.frameMap = null;
		this.partLengths = null;
		this.pieceData = null;
		this.bodyRegions = null;
		this.strikeRegions = null;
		this.frameInfo = null;
	}

	public final void clearFlags(int field) {
		this.flags &= ~field;
	}

	/**
	 * Expands the frame's composition into pieceMap[index] pieces, starting at startIndices[index]
	 * in packedValues. Each piece is drawn relative to (canvasX, canvasY).
	 */
	public final void drawPieces(CanvasHelper canvas, int partIndex,
			int pieceIndex, int canvasX, int canvasY,
			boolean mirror) {
		int index = this.pieceData[this.partOffsets[partIndex]
				+ (pieceIndex << 1)] >> 0 & 1023;
		for (int i = 0; i < this.pieceMap[index]; ++i) {
			int idx = i + this.startIndices[index];
			long value = this.packedValues[idx];
			// packed: transform (6 bits) | point index (20 bits) | x (18 bits signed) | y (18 bits signed)
			int pointIndex = (int) (value >> 36 & 1048575L);
			int offsetX = (int) (value >> 18 & 262143L);
			int offsetY = (int) (value >> 0 & 262143L);
			int transform = (int) (value >> 56 & 63L);
			// Sign-extends the 18-bit field: for example, 0x3FFFF becomes -1.
			if ((offsetX & 131072) != 0) {
				offsetX = (int) (offsetX | -262144L);
			}

			if ((offsetY & 131072) != 0) {
				offsetY = (int) (offsetY | -262144L);
			}

			int sheetId = this.pointValues[pointIndex] >> 16
					& '\uffff';
			int frameId = this.pointValues[pointIndex] & '\uffff';
			int layer;
			// Finds the layer whose base sheet matches the piece's sheet, so that curIndices can
			// swap in the variant chosen by draw.
			for (layer = 0; layer < this.count
					&& this.baseIndices[layer] != sheetId; ++layer) {
				;
			}

			SpriteFrame sheet = sheets[this.curIndices[layer]];
			if (mirror) {
				// map each transform to its horizontally flipped counterpart
				if (transform == 0) {
					transform = 4;
				} else if (transform == 4) {
					transform = 0;
				} else if (transform == 2) {
					transform = 5;
				} else if (transform == 5) {
					transform = 2;
				} else if (transform == 1) {
					transform = 6;
				} else if (transform == 3) {
					transform = 7;
				}

				// Mirroring reflects the x offset about canvasX and subtracts the frame's getSrcX
				// value, or its getSrcY value for transforms 6 and 7.
				if (transform != 6 && transform != 7) {
					offsetX = -offsetX - sheet.getSrcX(frameId);
				} else {
					offsetX = -offsetX - sheet.getSrcY(frameId);
				}
			}

			sheet.draw(canvas, frameId, canvasX + offsetX, canvasY + offsetY, transform);
		}

	}

	public final int getFrameInfo(int partIndex) {
		return this.frameInfo[this.frameMap[partIndex] * 5 + 0];
	}

	public final int getPriority(int partIndex, int pieceIndex) {
		return (this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)
				+ 1] & 240) >> 4;
	}

	public final int getFrameLength(int partIndex, int pieceIndex) {
		return this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)] >> 10 & 31;
	}

	/**
	 * Sums the durations of every frame in the part. For frames lasting 3, 5 and 2 ticks, the
	 * result is 10.
	 */
	public final int getTotalLength(int partIndex) {
		int total = 0;
		int frame = 0;

		while (frame < this.partLengths[partIndex]) {
			total += this.pieceData[this.partOffsets[partIndex] + (frame << 1)] >> 10 & 31;
			++frame;
		}

		return total;
	}

	/**
	 * Bits 8-11 of the frame's second short; getBlend reads bits 12-15 the same way.
	 */
	public final int getPalette(int partIndex, int pieceIndex) {
		return (this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)
				+ 1] & 3840) >> 8;
	}

	public final int getBlend(int partIndex, int pieceIndex) {
		return (this.pieceData[this.partOffsets[partIndex] + (pieceIndex << 1)
				+ 1] & '\uf000') >> 12;
	}
}
