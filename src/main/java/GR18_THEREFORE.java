/*
 * Turns a webcam feed into a two-layer picture. Camera frames are stored in a ring buffer when
 * there is motion, many effects pick frames from that buffer, and a glyph-shaped mask decides
 * which effect each pixel shows. On each camera frame, draw first runs recordLoop, which measures
 * motion and may store the frame and reset every playhead to the new loop ends. It then runs
 * loopCounters, which steps all shared playheads once. Once nearly a full loop is stored,
 * getEffect turns the current glyph's two effect names into images, and drawPixels composites them
 * through the mask with a horizontal mirror. The effects read and write shared counters, so their
 * results depend on this order of calls.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.video.Capture;

public class GR18_THEREFORE extends PApplet {

	/**
	 * Source of live frames; its pixels feed motion detection, the stored loop and the simpleVideo
	 * effect.
	 */
	Capture camera;

	/**
	 * Smallest change in a pixel's red channel, on a 0 to 255 scale, that counts that pixel as
	 * moving.
	 */
	int sensitivity = 18;
	/**
	 * Size of the frame ring buffer; every playhead that wraps with % loopFrames stays inside
	 * storedLoop.
	 */
	int loopFrames = 100;
	/**
	 * Length of the short loop that replays the newest frames; loopCounters advances it only once
	 * more frames than this are stored.
	 */
	int shortLoopFrames = 12;
	/**
	 * Fraction of dots that must change for a frame to count as motion: 0.03 × 230400 dots = 6912
	 * changed pixels.
	 */
	float motionThreshold = 0.03f;

	// DOT STUFF
	int pw = 1;
	int ps = 0;
	/**
	 * Column step used when mirroring; with pw 1 and ps 0 it is 1, so the mirrored column index
	 * stays within 0..videoWidth-1.
	 */
	int pt = pw + ps;
	int videoWidth = 480;
	int videoHeight = 480;
	/**
	 * One dot per pixel when pw is 1: 480 × 480 = 230400.
	 */
	int numDots = (videoWidth * videoHeight) / (pw * pw);
	Dot[] myDots = new Dot[numDots];
	int srcPos;
	int videoPos = 0;
	int dotCounter = 0;
	int motionCounter = 0;
	float motionAge = 0;
	boolean motion = false;
	boolean autoCapture = false;

	// LOOP STUFF
	int savedFrames = 0;
	int swingFrame = 0;
	int swingFrameRev;
	int swingFrameVar = 0;
	int swingFrameVarRev = 0;
	int swingFrameSquare = 0;
	int swingFrameSquareRev = 0;

	/**
	 * Slot the next recorded frame is written to; once the buffer is full it holds the oldest
	 * frame.
	 */
	int saveLoopCntr = 0;
	int showLoopCntr = 0;
	int showLoopCntrRev = 0;
	int showLoopCntrVar = 0;
	int showLoopCntrShort = 0;
	int showLoopCntrShortRev = 0;
	int shortLoopCntr = 0;
	int shortLoopCntrRev = 0;
	int showLoopCntrOffset = 0;
	int showLoopCntrOffsetRev = 0;
	int showLoopCntrOffsetShort = 0;
	int showLoopCntrOffsetRevShort = 0;
	int loopOffsetAmt = 0;
	int loopOffset = 0;

	// FRAME STUFF
	int showFrame;
	int showFramePush;
	int delayFrame;
	/**
	 * Slot of the most recently recorded frame; lookback effects subtract from it and wrap by
	 * savedFrames.
	 */
	int currSave;

	// TRANSITION STUFF
	int currLoopCntr;
	/**
	 * The slot after the newest frame (the oldest once the buffer is full) and the newest slot
	 * itself; recordLoop sets both on each capture, and the swing playheads bounce between them.
	 */
	int currStart;
	int currEnd;
	int currEndVar;
	int currEndVarRev;

	// NOISE STUFF
	int cycleSeconds = 15;
	int blankFrames = 15;

	int cycleFrames = (cycleSeconds * 30); // 15 seconds * 30 fps = 450 frame

	int currEffect = 0;
	int frameCntr = 0;
	int cycleSwitch = 0;
	float noiseOffset = 0;
	float noiseOffset2 = 0;
	float noiseOffsetHalf = 0;
	float noiseOffsetShort = 0;
	float noiseOffsetShort2 = 0;
	float noiseInc1 = 0.01f;
	float noiseDetailInc1 = 0.5f;
	float noiseInc2 = 0.02f;
	float noiseDetailInc2 = 0.5f;
	float noiseIncHalf = 0.02f;
	float noiseDetailIncHalf = 0.5f;
	int noiseOctave1 = 8;
	int noiseOctave2 = 3;
	int noiseOctaveHalf = 6;
	int noiseFactor1;
	int noiseFactor2curr;
	int noiseFactor2prev;
	int noiseFrame;
	int noiseFrameHalf;

	int offsetX;
	int offsetY;
	int posX;
	int posY;
	int pixelIndex;

	// GLYPH STUFF
	int swingCntr = 0;
	int swingSwitch = 0;
	int swingSwitchJitter = 0;
	boolean fwd = false;

	boolean fwdVar = false;
	boolean fwdVarRev = false;
	int swingFrameVarCntr = 0;
	boolean swingFrameVarPause = false;
	boolean swingFrameVarRevPause = false;
	int swingFrameVarPauseCntr = 0;

	// SWING SWITCH RANDOM
	int swingFromMiddleRandomOffset = 0;
	int sfmRMax = 0;
	boolean fwdsSfmR = true;
	int sfmRMaxSwitch = 0;
	int swingFrameRandomOffset = 0;
	int srMax = 0;
	boolean fwdSR = true;
	int srSwitch = 0;

	// QUIVER EFFECT
	int quiverFrame = 0;
	int quiverSwitch = 0;
	int quiverOffset = 0;
	int shudderCntr = 0;
	int shudderSwitch = 0;
	int shudderLength = 16;
	int shudderFreq = 16;
	int quiverFreq = 6;
	boolean shudder;

	// KEEPING UP MATERIAL
	int ss, sp, spv;

	// ARRAY OF LOOP SIZES
	int sizeCounter = 0;
	/**
	 * Divisors of loopFrames in ascending order, filled in setup; keepingUp reverses playback
	 * inside blocks of these sizes.
	 */
	int[] segmentSizes = {};
	int segmentSizeCounter = 0;
	int segmentLength = 0;
	int segmentCounter = 0;
	int subSegmentCounter = 0;
	int loopFlipped = 0;
	int flipCntr = 0;
	/**
	 * Perfect squares up to loopFrames (1, 4, ..., 100), used as span lengths for the squared
	 * swings.
	 */
	int[] squares = {};
	int squareLength = 0;
	int squareLengthRev = 0;
	int squareLengthCntr = 0;
	int squareLengthRevCntr = 0;

	// MASKS
	String[] maskFiles = { "almost_equal_to.png", "and.png", "approaches_the_limit.png", "approx_equal_or_image_of.png",
			"aprox_but_not_equal.png", "because.png", "circled_times.png", "commercial_at.png", "difference_between.png", "divide.png",
			"division_times.png", "empty_set.png", "empty_set_bold.png", "equals.png", "fermata.png", "greater_than_or_equal_to.png",
			"image_of.png", "image_of_or_approx_equal.png", "infinity.png", "neither_gt_or_lt.png", "place_of_interest.png",
			"precedes_under_relation.png", "precedes_but_not_equiv.png", "square_image_or_not_equal.png", "squared_square.png", "squared_times.png",
			"succeeds_under_relation.png", "therefore.png", "circled_equals.png", "between.png", "gt_eq_to_or_lt.png",
			"pitchfork.png" };

	/**
	 * Per-glyph settings: display name, index into masks, whether every frame is recorded, and the
	 * effect names for the glyph and background layers. maskNum indexes maskFiles, so THEREFORE's
	 * 27 selects therefore.png.
	 */
	GlyphVars[] glyphVars = {
			new GlyphVars("COMMERCIAL AT", 7, true, "delayed", "simpleVideo"), new GlyphVars("DIFFERENCE BETWEEN", 8, false, "simpleVideo", "quiver"),
			new GlyphVars("PLACE OF INTEREST SIGN", 20, false, "simpleVideo", "firstRecorded"), new GlyphVars("FERMATA", 14, false, "randomOnMotion", "randomOnMotion"),
			new GlyphVars("DIVISION TIMES", 10, false, "simpleLoop", "keepingUp"), new GlyphVars("CIRCLED TIMES", 6, false, "simpleLoopSwingB", "simpleLoopSwingBRev"),
			new GlyphVars("SQUARED TIMES", 25, false, "simpleLoopSwingB", "squaredTimesVar"), new GlyphVars("SQUARED SQUARE", 24, false, "squaredTimes", "squaredTimesRev"),
			new GlyphVars("EMPTY SET", 11, false, "randomFrame", "randomFrame"), new GlyphVars("APPROACHES THE LIMIT", 2, false, "simpleLoopShort", "simpleVideo"),
			new GlyphVars("SUCCEEDS UNDER RELATION", 26, false, "firstRecorded", "simpleLoopSwingB"), new GlyphVars("PRECEDES UNDER RELATION", 21, false, "simpleLoopSwingB", "lastRecorded"), new GlyphVars("PRECEDES BUT NOT EQUIVALENT TO", 22, false, "lt4", "gt4"),
			new GlyphVars("GREATER-THAN EQUAL TO OR LESS-THAN", 30, false, "lt2", "gt2"), new GlyphVars("NEITHER GREATER-THAN NOR LESS-THAN", 19, false, "lt3", "gt3"),
			new GlyphVars("CIRCLED EQUALS", 28, false, "swingFromMiddle", "swingFromMiddleRev"), new GlyphVars("BECAUSE", 5, true, "simpleVideo", "randomFrame"),
			new GlyphVars("THEREFORE", 27, true, "randomFrame", "simpleVideo"),
			new GlyphVars("IMAGE OF", 16, false, "simpleVideo", "lastRecorded"),
			new GlyphVars("SQUARE IMAGE OF OR NOT EQUAL TO", 23, false, "squaredTimesRev", "lastRecorded"), new GlyphVars("PITCHFORK", 31, false, "pitchfork1", "pitchfork2") };

	/**
	 * Index into glyphVars; 17 is THEREFORE, which records every frame and shows random stored
	 * frames inside the glyph over live video.
	 */
	int currGlyph = 17; // which glyph to use
	/**
	 * setup fills every slot with the first camera image, so no effect reads an empty slot before
	 * recording catches up.
	 */
	PImage[] storedLoop = new PImage[loopFrames];

	PImage[] masks = new PImage[maskFiles.length]; // the array that contains references to the PImages
													// that are the masks

	PImage maskImage;
	int maskIndex = 0;

	String glyphEffect;
	String bgEffect;
	PImage glyph;
	PImage bg;
	int squaredTimesFrame;
	int squaredTimesFrameRev;
	int currEndSq;
	int squareLengthSq;
	int squareLengthSqCntr;
	int currEndVarSq;
	boolean fwdSq;
	/**
	 * Squares from 4 to 49 followed by the same values reversed, so swingFromMiddle spans grow and
	 * then shrink.
	 */
	int[] squaresHalf = {};
	int squareHalfLength;
	int squareHalfLengthCntr;
	int swingFromMiddleFrame = 0;
	int swingFromMiddleFrameRev = 0;
	int currStartMid;
	int currEndMid;
	boolean fwdMid;

	boolean swingSwitchBool = false;

	/**
	 * When set, draw saves every displayed frame to disk through saveFrame.
	 */
	boolean recordFlag = false;

	PFont font12, font12B, font24;

	public void settings() {
		// The window is the video square plus a 50-pixel strip for the caption.
		size(videoWidth, videoHeight + 50, P3D);
		// With P3D's default smoothing, the pixels that draw() loads and updates show black in
		// the window, start-up message and caption strip included.
		noSmooth();
	}

	public void setup() {
		frameRate(30);
		background(0);

		// Captures 640 wide; crop is given an 80-pixel x offset and a videoWidth × videoHeight
		// size to get a square image.
		camera = new Capture(this, 640, videoHeight, 30);
		camera.crop(80, 0, videoWidth, videoHeight);

		// A first frame must be read before the buffer copy below and before the Dot constructors,
		// which sample camera.pixels.
		camera.read();
		for (int i = 0; i <= loopFrames - 1; i++) {
			storedLoop[i] = createImage(videoWidth, videoHeight, RGB);
			arraycopy(camera.pixels, storedLoop[i].pixels);
		}

		// LOAD MASKS
		for (int i = 0; i <= masks.length - 1; i++) {
			masks[i] = loadImage(maskFiles[i]);
		}
		maskImage = masks[0];

		// FILL ARRAY WITH INT SIZES DIVISIBLE INTO LOOPFRAMES
		while (sizeCounter < loopFrames) {
			sizeCounter++;
			while ((loopFrames % sizeCounter) != 0) {
				sizeCounter++;
			}
			segmentSizes = expand(segmentSizes, segmentSizes.length + 1);
			segmentSizes[segmentSizes.length - 1] = sizeCounter;
		}
		// Start with 1-frame blocks, which play in plain order.
		segmentLength = segmentSizes[0];

		// FILL ARRAY WITH SQUARES UP TO loopFrames
		for (int i = 1; sq(i) <= loopFrames; i++) {
			squares = expand(squares, squares.length + 1);
			squares[squares.length - 1] = parseInt(sq(i));
		}
		// Starting at 2 skips the square 1; sq(i) <= 50 stops at 49, giving 4, 9, 16, 25, 36, 49.
		for (int i = 2; sq(i) <= loopFrames / 2; i++) {
			squaresHalf = expand(squaresHalf, squaresHalf.length + 1);
			squaresHalf[squaresHalf.length - 1] = parseInt(sq(i));
		}

		// FOR SWING SWITCH THING, MAKE SQUARESHALF ARRAY BACK TO ITSELF
		int[] reversed = reverse(squaresHalf);
		squaresHalf = expand(squaresHalf, squaresHalf.length * 2);
		arraycopy(reversed, 0, squaresHalf, reversed.length, reversed.length);

		// one dot per pixel, mirrored horizontally
		dotCounter = 0;
		for (int i = 0; i < videoHeight; i++) {
			for (int j = 0; j < videoWidth; j++) {
				// Row i, column j reads source column videoWidth - 1 - j, so the output is a
				// mirror image; for example, j = 0 reads column 479.
				int videoIdx = (i * videoWidth) + (videoWidth - j - pt);
				myDots[dotCounter] = new Dot(dotCounter, videoIdx);
				dotCounter++;
			}
		}

		String message;
		// autoCapture glyphs record every frame; the others wait for motion, and the message says
		// which.
		autoCapture = glyphVars[currGlyph].autoCapture;
		if (autoCapture) {
			message = "Capturing Video";
		} else {
			message = "Move to Capture Video";
		}

		// The start-up message stays in the window until savedFrames reaches loopFrames - 1 and
		// drawPixels starts overwriting the video area.
		textMode(SCREEN);
		font12 = loadFont("Courier-12.vlw");
		font12B = loadFont("Courier-Bold-12.vlw");
		font24 = loadFont("Courier-24.vlw");
		fill(0xffffffff);
		textAlign(CENTER);
		textFont(font24);
		text(message, width / 2, (videoHeight / 2) - 18);
		noStroke();
		// Applies the glyph's mask and effects and draws the caption strip under the video.
		setGlyphVars(currGlyph);
		surface.setTitle(glyphVars[currGlyph].name);
		noCursor();
	}

	public void draw() {
		// Work happens only when a new camera frame exists, so the playheads advance once per
		// camera frame, not once per draw call.
		if (camera.available() == true) {
			camera.read();

			// recordLoop must run before loopCounters, so that the counters step from the freshly
			// reset loop ends.
			loadPixels();
			recordLoop();
			loopCounters();

			// Compositing waits until 99 frames are stored, so effects that index by savedFrames
			// see a nearly full buffer.
			if (savedFrames >= loopFrames - 1) {
				offsetX = 0;
				offsetY = 0;

				// The glyph layer is evaluated before the background; pairs such as lt and gt rely
				// on this, because gt reuses the offset lt has just computed.
				glyph = getEffect(glyphEffect);
				bg = getEffect(bgEffect);

				drawPixels();
			}

			updatePixels(); // update the pixel array with new pixels drawn

			if (recordFlag == true) {
				saveFrame();
			}
		}
	}

	/**
	 * Maps an effect name to its frame. Names are compared with ==, so only interned strings, such
	 * as the literals in glyphVars, match; an unknown name prints "error" and falls back to live
	 * video.
	 */
	public PImage getEffect(String effect) {
		if (effect == "simpleVideo")
			return simpleVideo();
		if (effect == "simpleLoop")
			return simpleLoop();
		if (effect == "simpleLoopReverse")
			return simpleLoopReverse();
		if (effect == "simpleLoopShort")
			return simpleLoopShort();
		if (effect == "simpleLoopOffset")
			return simpleLoopOffset();
		if (effect == "simpleLoopReverseOffset")
			return simpleLoopReverseOffset();
		if (effect == "simpleLoopSwingB")
			return simpleLoopSwingB();
		if (effect == "simpleLoopSwingBRev")
			return simpleLoopSwingBRev();
		if (effect == "swingFromMiddle")
			return swingFromMiddle();
		if (effect == "swingFromMiddleRev")
			return swingFromMiddleRev();
		if (effect == "randomFrame")
			return randomFrame();
		if (effect == "randomOnMotion")
			return randomOnMotion();
		if (effect == "sms")
			return sms();
		if (effect == "smsFast")
			return smsFast();
		if (effect == "smsShort")
			return smsShort();
		if (effect == "whereWasI")
			return whereWasI();
		if (effect == "shudder")
			return shudder();
		if (effect == "shudderRandom")
			return shudderRandom();
		if (effect == "shudderSMS")
			return shudderSMS();

		if (effect == "quiver")
			return quiver();
		if (effect == "quiver2")
			return quiver2();
		if (effect == "quiverRandom")
			return quiverRandom();

		if (effect == "firstRecorded")
			return firstRecorded();
		if (effect == "delayed")
			return delayed();
		if (effect == "delayedMiddle")
			return delayedMiddle();
		if (effect == "lastRecorded")
			return lastRecorded();

		if (effect == "keepingUp")
			return keepingUp();
		if (effect == "squaredTimes")
			return squaredTimes();
		if (effect == "squaredTimesRev")
			return squaredTimesRev();
		if (effect == "squaredTimesVar")
			return squaredTimesVar();
		if (effect == "squaredTimesVarRev")
			return squaredTimesVarRev();
		if (effect == "push")
			return pushFrame();
		if (effect == "pitchfork1")
			return pitchfork1();
		if (effect == "pitchfork2")
			return pitchfork2();

		if (effect == "swingSwitch")
			return swingSwitch();
		if (effect == "swingSwitch2")
			return swingSwitch2();
		if (effect == "lt")
			return lt();
		if (effect == "gt")
			return gt();
		if (effect == "lt2")
			return lt2();
		if (effect == "gt2")
			return gt2();
		if (effect == "lt3")
			return lt3();
		if (effect == "gt3")
			return gt3();
		if (effect == "lt4")
			return lt4();
		if (effect == "gt4")
			return gt4();
		if (effect == "test")
			return test();
		println("error");
		return simpleVideo();
	}

	/**
	 * Writes the videoWidth × videoHeight area of the window, shifted by offsetX and offsetY. The
	 * mask is read at the same index as the window pixel: a zero blue channel, as in black,
	 * selects the glyph layer, and anything else selects the background. Both layers are sampled
	 * at each dot's mirrored source index.
	 */
	public void drawPixels() {
		dotCounter = 0;
		for (int i = 0; i < videoHeight; i++) {
			for (int j = 0; j < videoWidth; j++) {
				pixelIndex = i * width + j + (offsetY * width) + offsetX;

				if ((maskImage.pixels[pixelIndex] & 0xFF) == 0) {
					pixels[pixelIndex] = glyph.pixels[myDots[dotCounter].videoIndex];
				} else {
					pixels[pixelIndex] = bg.pixels[myDots[dotCounter].videoIndex];
				}
				dotCounter++;
			}
		}
	}

	/**
	 * Per-pixel state: its mirrored source index and the last red value seen, used for
	 * frame-to-frame motion detection.
	 */
	class Dot {
		int currPixelColor;
		int prevPixelColor;
		int dotIndex;
		int videoIndex;

		float r1, g1, b1;
		float r2, g2, b2;
		float r3, g3, b3;
		float ra, ga, ba;

		Dot(int dotNum, int videoIdx) {
			dotIndex = dotNum;
			videoIndex = videoIdx;

			// Seeding prev with the current value means the first check finds no motion at this
			// pixel.
			currPixelColor = (camera.pixels[videoIndex] >> 16) & 0xFF;
			prevPixelColor = currPixelColor;
		}

		/**
		 * Adds one to the shared motionCounter when red changed by more than sensitivity; with
		 * sensitivity 18, a change from 100 to 125 counts and one from 100 to 115 does not.
		 */
		public void detectMotion() {
			currPixelColor = (camera.pixels[videoIndex] >> 16) & 0xFF;
			if (abs(currPixelColor - prevPixelColor) > sensitivity) {
				motionCounter++;
			}
			prevPixelColor = currPixelColor;
		}
	}
	/*--------
	 | EFFECTS 
	 --------*/

	public PImage simpleVideo() {
		return camera;
	}

	/**
	 * Adding loopFrames leaves the index unchanged; saveLoopCntr is the slot about to be
	 * overwritten, which, once the buffer is full, is the oldest frame.
	 */
	public PImage delayed() {
		return storedLoop[(saveLoopCntr + loopFrames) % loopFrames];
	}

	/**
	 * Half a buffer ahead of the write slot: with 100 slots and saveLoopCntr 30, it shows slot 80.
	 */
	public PImage delayedMiddle() {
		return storedLoop[(saveLoopCntr + (loopFrames / 2)) % loopFrames];
	}

	public PImage lastRecorded() {
		return storedLoop[currSave];
	}

	public PImage simpleLoop() {
		return storedLoop[showLoopCntr];
	}

	public PImage simpleLoopShort() {
		return storedLoop[showLoopCntrShort];
	}

	/**
	 * Mirrors showLoopCntr within 0..savedFrames-1: with 100 frames, counter 0 shows slot 99.
	 */
	public PImage simpleLoopReverse() {
		return storedLoop[savedFrames - 1 - showLoopCntr];
	}

	public PImage simpleLoopOffset() {
		return storedLoop[showLoopCntrOffset];
	}

	public PImage simpleLoopReverseOffset() {
		return storedLoop[showLoopCntrOffsetRev];
	}

	/**
	 * Steps its own counter on each call and flips direction each time the counter lands on the
	 * newest slot; recordLoop resets swingSwitch to 0.
	 */
	public PImage simpleLoopSwing() {

		swingCntr = (swingCntr + 1) % savedFrames;
		if (swingCntr == currSave)
			swingSwitch = (swingSwitch + 1) % 2;

		if (swingSwitch == 0) {
			return storedLoop[showLoopCntr];
		}

		return simpleLoopReverse();
	}

	public PImage simpleLoopSwingB() {
		return storedLoop[swingFrame];
	}

	public PImage simpleLoopSwingBRev() {
		return storedLoop[swingFrameRev];
	}

	public PImage simpleLoopSwingRev() {

		if (swingSwitch == 0) {
			return simpleLoopReverse();
		}

		return simpleLoop();
	}

	/**
	 * Noise picks an offset below savedFrames - shortLoopFrames (88 with 100 frames), and
	 * loopCounters applies it to the offset counters on the next frame. Each call alternates
	 * between the offset frame and the one shortLoopCntrRev further back.
	 */
	public PImage shudderSMS() {
		noiseOffset = (noiseOffset + 0.023f) % 10000;
		loopOffset = parseInt(noise(noiseOffset) * (savedFrames - shortLoopFrames));
		swingSwitchJitter = (swingSwitchJitter + 1) % 2;

		if (swingSwitchJitter == 0) {
			return simpleLoopOffset();
		}

		return simpleLoopReverseOffset();
	}

	/**
	 * With an offset of 0, it alternates on every call between the newest frame and one 1 to 12
	 * frames older.
	 */
	public PImage shudder() {

		loopOffset = 0;
		swingSwitchJitter = (swingSwitchJitter + 1) % 2;

		if (swingSwitchJitter == 0) {
			return simpleLoopOffset();
		}

		return simpleLoopReverseOffset();
	}

	/**
	 * When idle, each call has a 1 in shudderFreq chance of starting a burst of random length L
	 * from 3 to 12. The counter wraps to 0 after L steps, so a burst shows shudder for L - 1
	 * frames and then returns to live video.
	 */
	public PImage shudderRandom() {
		noiseDetail(8, 0.5f);
		noiseOffset = (noiseOffset + 0.018f) % 10000;

		if (shudder != true) {
			shudderSwitch = parseInt(random(shudderFreq));
			if (shudderSwitch == 0) {
				shudder = true;
				shudderLength = parseInt(random(3, 13));
			}
		}

		if (shudder == true) {
			shudderCntr = (shudderCntr + 1) % shudderLength;
			if (shudderCntr == 0) {
				shudder = false;
			}
		}

		if (shudder == true) {
			return shudder();
		}

		return simpleVideo();
	}

	/**
	 * random(2, 4) truncates to 2 or 3, so the frame is two or three recordings behind the newest,
	 * wrapped by savedFrames.
	 */
	public PImage quiver() {
		quiverOffset = parseInt(random(2, 4));
		quiverFrame = currSave - quiverOffset;
		if (quiverFrame < 0) {
			quiverFrame += savedFrames;
		}
		return storedLoop[quiverFrame];
	}

	/**
	 * Looks back 0 to 2 frames; with two or fewer frames stored, it uses slot 1.
	 */
	public PImage quiver2() {
		if (savedFrames > 2) {
			quiverOffset = parseInt(random(0, 3));
			quiverFrame = currSave - quiverOffset;
			if (quiverFrame < 0) {
				quiverFrame += savedFrames;
			}
		} else {
			quiverFrame = 1;
		}
		return storedLoop[quiverFrame];
	}

	/**
	 * Same burst logic as shudderRandom, with a 1 in quiverFreq start chance and lengths from 2 to
	 * 9.
	 */
	public PImage quiverRandom() {

		if (shudder != true) {
			shudderSwitch = parseInt(random(quiverFreq));
			if (shudderSwitch == 0) {
				shudder = true;
				shudderLength = 2 + parseInt(random(8));
			}
		}

		if (shudder == true) {
			shudderCntr = (shudderCntr + 1) % shudderLength;
			if (shudderCntr == 0) {
				shudder = false;
			}
		}

		if (shudder == true) {
			return quiver();
		}

		return simpleVideo();
	}

	public PImage randomFrame() {
		showFrame = parseInt(random(savedFrames));
		return storedLoop[showFrame];
	}

	/**
	 * Picks a new random frame only on frames where recordLoop saw motion; otherwise it holds the
	 * shared showFrame, which other effects may also set.
	 */
	public PImage randomOnMotion() {
		if (motion == true) {
			showFrame = parseInt(random(savedFrames));
		}

		return storedLoop[showFrame];
	}

	/**
	 * About one call in ten jumps to a random stored frame; the rest follow the plain loop
	 * playhead.
	 */
	public PImage whereWasI() {
		if (parseInt(random(10)) == 0) {
			showFrame = parseInt(random(savedFrames));
		} else {
			showFrame = showLoopCntr;
		}

		return storedLoop[showFrame];
	}

	/**
	 * On motion above the threshold, selects saveLoopCntr - savedFrames, wrapped; with a full
	 * buffer this equals saveLoopCntr, the oldest frame. Otherwise it keeps the previous choice,
	 * and autoCapture alone does not trigger it.
	 */
	public PImage firstRecorded() {
		if (motionCounter > (numDots * motionThreshold)) {
			if (savedFrames > 0) {
				delayFrame = saveLoopCntr - savedFrames;
				if (delayFrame < 0) {
					delayFrame += savedFrames;
				}
			}
		}

		return storedLoop[delayFrame];
	}

	// SIMPLE MEDIA SPACE TOYBOX
	public PImage sms() {
		noiseDetail(noiseOctave1, noiseDetailInc1);
		noiseOffset = (noiseOffset + noiseInc1) % 10000;
		showFrame = parseInt(noise(noiseOffset) * savedFrames);
		showFrame = currSave - showFrame;
		if (showFrame < 0) {
			showFrame += savedFrames;
		}
		return storedLoop[showFrame];
	}

	/**
	 * Like sms, but with fewer octaves and a faster step; it also keeps the previous and current
	 * lookback, so pushFrame can tell when the lookback shrinks.
	 */
	public PImage smsFast() {
		noiseDetail(noiseOctave2, noiseDetailInc2);
		noiseOffset = (noiseOffset + noiseInc2) % 100000;
		noiseFactor2prev = noiseFactor2curr;
		noiseFactor2curr = parseInt(noise(noiseOffset) * savedFrames);
		showFrame = noiseFactor2curr;
		showFrame = currSave - showFrame;
		if (showFrame < 0) {
			showFrame += savedFrames;
		}
		return storedLoop[showFrame];
	}

	/**
	 * Lookback is limited to under 20 frames, giving a short drift near the newest frame.
	 */
	public PImage smsShort() {
		noiseDetail(8, 0.5f);
		noiseOffsetShort = (noiseOffsetShort + 0.030f) % 10000;
		if (savedFrames > 20) {
			showFrame = parseInt(noise(noiseOffsetShort) * 20);
		}
		showFrame = currSave - showFrame;
		if (showFrame < 0) {
			showFrame += savedFrames;
		}
		return storedLoop[showFrame];
	}

	/**
	 * Noise picks an offset below loopFrames / 2 and shows that many frames before the loop's
	 * midpoint. gt reuses the same noiseFrameHalf, so gt must run after lt in the same frame to
	 * mirror it.
	 */
	public PImage lt() {
		noiseDetail(noiseOctaveHalf, noiseDetailIncHalf);
		noiseOffsetHalf = (noiseOffsetHalf + noiseIncHalf) % 10000;
		noiseFrameHalf = parseInt(noise(noiseOffsetHalf) * (loopFrames / 2));
		showFrame = currStartMid - noiseFrameHalf;
		if (showFrame < 0) {
			showFrame += savedFrames;
		}
		return storedLoop[showFrame];
	}

	/**
	 * Mirror of lt: the same offset, counted after the midpoint.
	 */
	public PImage gt() {
		showFrame = (currStartMid + noiseFrameHalf) % savedFrames;
		return storedLoop[showFrame];
	}

	/**
	 * Shows the bouncing random offset before currStartMid; gt2 shows the same offset after it.
	 */
	public PImage lt2() {
		showFrame = currStartMid - swingFromMiddleRandomOffset;
		if (showFrame < 0) {
			showFrame += savedFrames;
		}
		return storedLoop[showFrame];
	}

	public PImage gt2() {
		showFrame = (currStartMid + swingFromMiddleRandomOffset) % savedFrames;
		return storedLoop[showFrame];
	}

	/**
	 * The side flips each time the offset returns to 0, because loopCounters toggles sfmRMaxSwitch
	 * then; gt3 always takes the other side.
	 */
	public PImage lt3() {
		if (sfmRMaxSwitch == 0) {
			showFrame = currStartMid - swingFromMiddleRandomOffset;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		} else {
			showFrame = (currStartMid + swingFromMiddleRandomOffset) % savedFrames;
		}
		return storedLoop[showFrame];
	}

	public PImage gt3() {
		if (sfmRMaxSwitch == 1) {
			showFrame = currStartMid - swingFromMiddleRandomOffset;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		} else {
			showFrame = (currStartMid + swingFromMiddleRandomOffset) % savedFrames;
		}
		return storedLoop[showFrame];
	}

	/**
	 * While srSwitch is 0, this layer looks back by the bouncing offset and gt4 shows the newest
	 * frame; the roles swap when srSwitch flips.
	 */
	public PImage lt4() {
		if (srSwitch == 0) {
			showFrame = currSave - swingFrameRandomOffset;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		} else {
			showFrame = currSave;
		}
		return storedLoop[showFrame];
	}

	public PImage gt4() {
		if (srSwitch == 1) {
			showFrame = currSave - swingFrameRandomOffset;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		} else {
			showFrame = currSave;
		}
		return storedLoop[showFrame];
	}

	public PImage keepYourHands() {
		return storedLoop[showLoopCntrShort];
	}

	/**
	 * Plays the loop from currStart in blocks of segmentLength, each block reversed. With length 4
	 * and flipCntr 5: ss is 1, sp is 1 and spv is 2, so the frame is currStart + 6; successive
	 * calls give offsets 3, 2, 1, 0, 7, 6, 5, 4. Block sizes divide loopFrames, so the blocks tile
	 * the loop exactly, and the next size is taken each time the plain loop playhead reaches
	 * currEnd.
	 */
	public PImage keepingUp() {

		ss = flipCntr / segmentLength;
		sp = flipCntr % segmentLength;
		spv = segmentLength - 1 - sp;
		loopFlipped = (ss * segmentLength) + spv;
		loopFlipped = (currStart + loopFlipped) % loopFrames;
		flipCntr = (flipCntr + 1) % loopFrames;
		if (showLoopCntr == currEnd) {
			segmentSizeCounter = (segmentSizeCounter + 1) % segmentSizes.length;
			segmentLength = segmentSizes[segmentSizeCounter];
		}
		return storedLoop[loopFlipped];
	}

	/**
	 * Returns the playhead that loopCounters swings between currStart and currEndSq over growing
	 * square spans.
	 */
	public PImage squaredTimes() {
		return storedLoop[squaredTimesFrame];
	}

	public PImage squaredTimesRev() {
		return storedLoop[squaredTimesFrameRev];
	}

	/**
	 * Returns the square-span playhead that pauses at currStart between spans.
	 */
	public PImage squaredTimesVar() {
		return storedLoop[swingFrameVar];
	}

	public PImage squaredTimesVarRev() {
		return storedLoop[swingFrameVarRev];
	}

	/**
	 * Shows the forward playhead during the first half of squaresHalf, where spans grow, and the
	 * mirrored one during the shrinking half; swingFromMiddleRev swaps them.
	 */
	public PImage swingFromMiddle() {
		if (squareHalfLengthCntr < (squaresHalf.length / 2)) {
			return storedLoop[swingFromMiddleFrame];
		}
		return storedLoop[swingFromMiddleFrameRev];
	}

	public PImage swingFromMiddleRev() {
		if (squareHalfLengthCntr < (squaresHalf.length / 2)) {
			return storedLoop[swingFromMiddleFrameRev];
		}
		return storedLoop[swingFromMiddleFrame];
	}

	/**
	 * Holds the frame smsFast last chose and updates only when its lookback shrinks, so smsFast
	 * must have run earlier in the same frame.
	 */
	public PImage pushFrame() {
		if (noiseFactor2curr < noiseFactor2prev) {
			showFramePush = showFrame;
		}
		return storedLoop[showFramePush];
	}

	/**
	 * Noise gives 0 to 4; values 3 and 4 look back that far, and smaller values look back 2.
	 * pitchfork2 makes the opposite choice from the same noiseFrame, so it must run after
	 * pitchfork1.
	 */
	public PImage pitchfork1() {
		noiseDetail(noiseOctave2, noiseDetailInc2);
		noiseOffset = (noiseOffset + 0.15f) % 10000;
		noiseFrame = parseInt(noise(noiseOffset) * 5);
		if (noiseFrame > 2) {
			showFrame = currSave - noiseFrame;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		} else {
			showFrame = currSave - 2;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		}
		return storedLoop[showFrame];
	}

	public PImage pitchfork2() {
		if (noiseFrame <= 2) {
			showFrame = currSave - noiseFrame;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		} else {
			showFrame = currSave - 2;
			if (showFrame < 0) {
				showFrame += savedFrames;
			}
		}
		return storedLoop[showFrame];
	}

	/**
	 * Shows the newest frame on motion and the slot after it otherwise; swingSwitch2 is the
	 * reverse.
	 */
	public PImage swingSwitch() {
		if (motion == true) {
			showFrame = currEnd;
		} else {
			showFrame = currStart;
		}
		return storedLoop[showFrame];
	}

	public PImage swingSwitch2() {
		if (motion == true) {
			showFrame = currStart;
		} else {
			showFrame = currEnd;
		}
		return storedLoop[showFrame];
	}

	/**
	 * One frame behind the newest.
	 */
	public PImage test() {
		showFrame = (currSave - 1);
		if (showFrame < 0) {
			showFrame += savedFrames;
		}
		return storedLoop[showFrame];
	}

	public void keyPressed() {
	}

	/*-----------------
	 | Loop counters
	 -----------------*/
	public void loopCounters() {

		// ADVANCE SHOW FRAME
		if (savedFrames > 0) {
			// The plain loop counters wrap at savedFrames; the swing playheads below wrap at
			// loopFrames and bounce between ends that recordLoop sets.
			showLoopCntr = (showLoopCntr + 1) % savedFrames;

			showLoopCntrRev--;
			if (showLoopCntrRev < 0) {
				showLoopCntrRev += savedFrames;
			}

		}

		// SHORT SHOW LOOP
		if (savedFrames > shortLoopFrames) {
			// The short counter cycles from 0 to 11, and its reverse runs from 12 down to 1.
			shortLoopCntr = (shortLoopCntr + 1) % shortLoopFrames;
			shortLoopCntrRev = shortLoopFrames - shortLoopCntr;
		}

		// Subtracting makes the short loop walk backward from the newest frame; adding savedFrames
		// once wraps negative results.
		showLoopCntrShort = (currSave - shortLoopCntr);
		if (showLoopCntrShort < 0) {
			showLoopCntrShort += savedFrames;
		}

		showLoopCntrShortRev = (currSave - shortLoopCntrRev);
		if (showLoopCntrShortRev < 0) {
			showLoopCntrShortRev += savedFrames;
		}

		// loopOffset comes from the shudder effect run in the previous frame.
		showLoopCntrOffset = (currSave - loopOffset);
		if (showLoopCntrOffset < 0) {
			showLoopCntrOffset += savedFrames;
		}

		showLoopCntrOffsetRev = (currSave - loopOffset - shortLoopCntrRev);
		if (showLoopCntrOffsetRev < 0) {
			showLoopCntrOffsetRev += savedFrames;
		}

		// The square-span playheads pause when they reach their home end and resume only when
		// swingFrame next reaches that same end.
		if (swingFrameVar == currStart)
			swingFrameVarPause = true;
		if (swingFrameVarRev == currEnd)
			swingFrameVarRevPause = true;

		// Direction is decided before the step and checked again after it, at the refill below.
		if (squaredTimesFrame == currStart)
			fwdSq = true;
		else if (squaredTimesFrame == currEndSq)
			fwdSq = false;

		if (swingFromMiddleFrame == currStartMid)
			fwdMid = true;
		else if (swingFromMiddleFrame == currEndMid)
			fwdMid = false;

		// swingFrame walks the whole ring from currStart to currEnd and back. For example,
		// currSave 40 gives 41, 42, ..., 99, 0, ..., 40 and then reverses, covering all 100 slots
		// from oldest to newest; swingFrameRev moves the opposite way.
		if (swingFrame == currStart) {
			fwd = true;
			swingFrameVarPause = false;
		} else if (swingFrame == currEnd) {
			fwd = false;
			swingFrameVarRevPause = false;
		}

		if (fwd) {
			swingFrame = (swingFrame + 1) % loopFrames;
			swingFrameRev--;
			if (swingFrameRev < 0)
				swingFrameRev += loopFrames;
		} else {
			swingFrame--;
			if (swingFrame < 0)
				swingFrame += loopFrames;
			swingFrameRev = (swingFrameRev + 1) % loopFrames;
		}

		if (fwdSq) {
			squaredTimesFrame = (squaredTimesFrame + 1) % loopFrames;
			squaredTimesFrameRev--;
			if (squaredTimesFrameRev < 0)
				squaredTimesFrameRev += loopFrames;
		} else {
			squaredTimesFrame--;
			if (squaredTimesFrame < 0)
				squaredTimesFrame += loopFrames;
			squaredTimesFrameRev = (squaredTimesFrameRev + 1) % loopFrames;
		}

		if (fwdMid) {
			swingFromMiddleFrame = (swingFromMiddleFrame + 1) % loopFrames;
			swingFromMiddleFrameRev--;
			if (swingFromMiddleFrameRev < 0)
				swingFromMiddleFrameRev += loopFrames;
		} else {
			swingFromMiddleFrame--;
			if (swingFromMiddleFrame < 0)
				swingFromMiddleFrame += loopFrames;
			swingFromMiddleFrameRev = (swingFromMiddleFrameRev + 1) % loopFrames;
		}

		// On returning to currStart, picks the next square span. Lengths run 4, 9, ..., 100, and
		// index 0 (length 1) is skipped when the counter wraps. currEndSq is start + length - 1,
		// so a span of 4 covers start..start+3.
		if (squaredTimesFrame == currStart) {
			fwdSq = true;
			squareLengthSq = squares[squareLengthSqCntr];
			squareLengthSqCntr = (squareLengthSqCntr + 1) % squares.length;
			if (squareLengthSqCntr == 0)
				squareLengthSqCntr++;
			currEndSq = (squaredTimesFrame + squareLengthSq - 1) % loopFrames;
		} else if (squaredTimesFrame == currEndSq)
			fwdSq = false;

		// Same refill around the midpoint, using squaresHalf, whose spans grow to 49 and shrink
		// back.
		if (swingFromMiddleFrame == currStartMid) {
			fwdMid = true;
			squareHalfLength = squaresHalf[squareHalfLengthCntr];
			squareHalfLengthCntr = (squareHalfLengthCntr + 1) % squaresHalf.length;
			currEndMid = (swingFromMiddleFrame + squareHalfLength - 1) % loopFrames;
		} else if (swingFromMiddleFrame == currEndMid)
			fwdMid = false;

		// A new span starts only when the playhead is home and not paused. The squares include 1,
		// which pins the playhead to currStart at the check below, so it then waits for
		// swingFrame's next return.
		if (swingFrameVar == currStart && swingFrameVarPause != true) {
			fwdVar = true;
			squareLength = squares[squareLengthCntr];
			squareLengthCntr = (squareLengthCntr + 1) % squares.length;
			currEndVar = (swingFrameVar + squareLength - 1) % loopFrames;
		} else if (swingFrameVar == currEndVar)
			fwdVar = false;

		// The reverse variant starts at currEnd, takes squares from largest to smallest and walks
		// backward.
		if (swingFrameVarRev == currEnd && swingFrameVarRevPause != true) {
			fwdVarRev = true;
			squareLengthRev = squares[squares.length - squareLengthRevCntr - 1];
			squareLengthRevCntr = (squareLengthRevCntr + 1) % squares.length;
			currEndVarRev = (swingFrameVarRev + squareLengthRev - 1) % loopFrames;
		} else if (swingFrameVarRev == currEndVarRev)
			fwdVarRev = false;

		if (swingFrameVarPause != true) {
			if (fwdVar) {
				swingFrameVar = (swingFrameVar + 1) % loopFrames;
			} else {
				swingFrameVar--;
				if (swingFrameVar < 0)
					swingFrameVar += loopFrames;
			}
		}

		if (swingFrameVarRevPause != true) {
			if (fwdVarRev) {
				swingFrameVarRev--;
				if (swingFrameVarRev < 0)
					swingFrameVarRev += loopFrames;
			} else {
				swingFrameVarRev = (swingFrameVarRev + 1) % loopFrames;
			}
		}

		if (squareLength == 1)
			swingFrameVar = currStart;
		if (squareLengthRev == 1)
			swingFrameVarRev = currEnd;

		// The offset bounces 0, 1, ..., max, ..., 1, 0; each time it is 0, a new max is drawn (1
		// to 48 with 100 frames) and the side switch flips.
		if (swingFromMiddleRandomOffset == 0) {
			fwdsSfmR = true;
			sfmRMax = parseInt(random(savedFrames / 2 - 2)) + 1;
			sfmRMaxSwitch = (sfmRMaxSwitch + 1) % 2;
		}

		if (swingFromMiddleRandomOffset == sfmRMax)
			fwdsSfmR = false;

		if (fwdsSfmR)
			swingFromMiddleRandomOffset++;
		else
			swingFromMiddleRandomOffset--;

		// Same bounce, with a max from 1 to savedFrames - 2, which is 98 with 100 frames.
		if (swingFrameRandomOffset == 0) {
			fwdSR = true;
			srMax = parseInt(random(savedFrames - 2)) + 1;
			srSwitch = (srSwitch + 1) % 2;
		}

		if (swingFrameRandomOffset == srMax)
			fwdSR = false;

		if (fwdSR)
			swingFrameRandomOffset++;
		else
			swingFrameRandomOffset--;
	}

	/**
	 * Counts changed dots. Above the threshold, or always with autoCapture, it stores the camera
	 * frame in the write slot and resets every playhead to the new loop ends, so each capture
	 * restarts all swings. Without motion, only the motion flag is cleared.
	 */
	public void recordLoop() {

		// motionCounter is shared with detectMotion and must be zeroed before the scan.
		motionCounter = 0;
		for (int i = 0; i < numDots; i++) {
			myDots[i].detectMotion();
		}

		if ((motionCounter > (numDots * motionThreshold)) || autoCapture) {
			motion = true;
			storedLoop[saveLoopCntr] = createImage(videoWidth, videoHeight, RGB);
			arraycopy(camera.pixels, storedLoop[saveLoopCntr].pixels);

			currSave = saveLoopCntr;
			currEnd = currSave;
			// The newest slot becomes currEnd, and the next slot becomes currStart, the oldest
			// once the buffer is full.
			currStart = (currSave + 1) % loopFrames;

			swingFrame = currStart;
			swingFrameVar = currStart;
			swingFrameRev = currEnd;
			swingFrameVarRev = currEnd;
			swingFrameVarPause = false;
			squaredTimesFrame = currStart;
			squaredTimesFrameRev = currEnd;
			showFramePush = showFrame;

			// The midpoint is half a buffer past currStart; for example, currSave 40 gives
			// currStart 41 and currStartMid 91.
			currStartMid = (currStart + loopFrames / 2) % loopFrames;
			swingFromMiddleFrame = currStartMid;
			swingFromMiddleFrameRev = currStartMid;

			swingSwitch = 0;
			saveLoopCntr = (saveLoopCntr + 1) % loopFrames;

			// Caps savedFrames at loopFrames.
			if (savedFrames <= loopFrames - 1)
				savedFrames++;

			// Only for the glyph at index 4, the plain loop restarts at the newest slot;
			// loopCounters then steps it to the next slot before it is shown.
			if (currGlyph == 4) {
				showLoopCntr = currEnd;
			}

			// Span counters restart: keepingUp uses 1-frame blocks, the square spans start at
			// lengths 1 and 4, and both random offsets return to 0, so new maxima are drawn at the
			// next step.
			flipCntr = 0;
			segmentSizeCounter = 0;
			segmentLength = segmentSizes[segmentSizeCounter];

			squareLengthCntr = 0;
			squareLength = squares[squareLengthCntr];

			squareLengthSqCntr = 1;
			squareLengthSq = squares[squareLengthSqCntr];
			currEndSq = (squaredTimesFrame + squareLengthSq - 1) % loopFrames;

			squareHalfLengthCntr = 0;
			squareHalfLength = squaresHalf[squareHalfLengthCntr];

			swingFromMiddleRandomOffset = 0;

			swingFrameRandomOffset = 0;

		} else {
			motion = false;
		}
	}

	/**
	 * Holds one glyph's settings; the constructor takes the name, mask index, auto-capture flag,
	 * glyph effect and background effect, in that order.
	 */
	class GlyphVars {
		String name;
		String glyphEffect;
		String bgEffect;
		int maskNum;
		boolean autoCapture;

		GlyphVars(String nm, int mN, boolean aC, String glE, String bgE) {
			name = nm;
			maskNum = mN;
			autoCapture = aC;
			glyphEffect = glE;
			bgEffect = bgE;
		}
	}

	/**
	 * Applies glyph i's mask, effect names and capture mode, then blacks out the strip below the
	 * video and writes the caption. drawPixels writes only the top videoHeight rows, so the
	 * caption stays.
	 */
	public void setGlyphVars(int i) {
		maskImage = masks[glyphVars[i].maskNum];
		glyphEffect = glyphVars[i].glyphEffect;
		bgEffect = glyphVars[i].bgEffect;
		autoCapture = glyphVars[i].autoCapture;

		fill(0);
		rect(0, videoHeight + 1, videoWidth, height - videoHeight);

		fill(0xffffffff);
		textAlign(LEFT);
		textFont(font12B);
		text("Graphemes", 8, 502);
		textFont(font12);
		text(glyphVars[i].name, 8, 517);
		textAlign(RIGHT);

		textFont(font12);
		text("2007 (DEMO)", width - 8, 502);
		text("Alex Sample", width - 8, 517);
	}

	/**
	 * The class name passed here must match this class for the sketch to start.
	 */
	static public void main(String args[]) {
		PApplet.main(new String[] {
				"GR18_THEREFORE" });
	}
}
