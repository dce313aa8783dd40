import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * Runs the real sketch once, its camera frames coming through the camera stand-in from a folder
 * written here. Whatever reads or changes the sketch's state runs on the sketch's own thread
 * right after a draw(), through the Probe that the sketch calls back.
 */
public class GR18_THEREFORETest {

	static final int MOTION_PRESET = 1; // DIFFERENCE BETWEEN: records only on motion
	static final int THEREFORE = 17;

	static File frames, aside;
	static GR18_THEREFORE sketch;
	static Probe probe = new Probe();
	static int[][] crops = new int[5][];

	/** Runs queued tasks after each draw(), and takes the window's picture early on. */
	public static class Probe {
		ConcurrentLinkedQueue<FutureTask<?>> tasks = new ConcurrentLinkedQueue<>();
		volatile int[] firstScreen;

		public void draw() throws Exception {
			// Taken once, on the sketch thread at draw 10, so the start-up test sees the early
			// screen whichever order the tests run in.
			if (firstScreen == null && sketch.frameCount >= 10) {
				firstScreen = window();
			}
			FutureTask<?> task;
			// Tasks run between two draws, so they read and change the sketch's state while it is
			// not drawing.
			while ((task = tasks.poll()) != null) {
				task.run();
			}
		}
	}

	/** The 480 x 530 pixels that the window shows on the screen. */
	static int[] window() throws Exception {
		// Reflection keeps the test independent of the native window's class, which must have
		// public getX and getY.
		Object window = sketch.getSurface().getNative();
		int x = (int) window.getClass().getMethod("getX").invoke(window);
		int y = (int) window.getClass().getMethod("getY").invoke(window);
		// Robot needs a real display and throws in a headless environment.
		BufferedImage shot = new Robot().createScreenCapture(new Rectangle(x, y, 480, 530));
		return shot.getRGB(0, 0, 480, 530, null, 0, 480);
	}

	static <T> T onSketch(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		probe.tasks.add(task);
		// A task runs only after a draw, so a sketch that stops drawing ends this in a
		// TimeoutException after 20 seconds.
		return task.get(20, TimeUnit.SECONDS);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!onSketch(condition)) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out waiting for the sketch");
			Thread.sleep(20);
		}
	}

	static void waitDraws(int draws) throws Exception {
		// Counted on the sketch thread: from frameCount 100, waitDraws(10) waits for 110.
		int target = onSketch(() -> sketch.frameCount) + draws;
		waitFor(() -> sketch.frameCount >= target);
	}

	/** A 640 x 480 frame whose red changes by 40 from one k to the next and with x. */
	static BufferedImage writeFrame(int k) throws Exception {
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// Red at the same x differs by 40 between frames, above the 0x12 the motion test
				// treats as the sensitivity; blue, k times 30, keeps frames apart.
				image.setRGB(x, y, (((x / 2 + 40 * k) & 0xFF) << 16) | ((y & 0xFF) << 8) | (k * 30));
			}
		}
		ImageIO.write(image, "png", new File(frames, "frame" + k + ".png"));
		return image;
	}

	@BeforeAll
	static void start() throws Exception {
		frames = Files.createTempDirectory("frames").toFile();
		aside = new File(frames.getPath() + "-aside");
		for (int k = 0; k < 5; k++) {
			crops[k] = writeFrame(k).getRGB(80, 0, 480, 480, null, 0, 480);
		}
		System.setProperty("capture.frames", frames.getPath());
		sketch = new GR18_THEREFORE();
		// Processing calls probe.draw() after each of the sketch's draw() calls.
		sketch.registerMethod("draw", probe);
		PApplet.runSketch(new String[] { "GR18_THEREFORE" }, sketch);
		waitFor(() -> sketch.savedFrames >= sketch.loopFrames - 1);
	}

	@AfterAll
	static void stop() {
		sketch.noLoop();
		sketch.getSurface().stopThread();
		sketch.getSurface().setVisible(false);
	}

	static boolean anyLit(int[] screen, int x0, int y0, int x1, int y1) {
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				// Only black counts as unlit; alpha is ignored.
				if ((screen[y * 480 + x] & 0xFFFFFF) != 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void startUpShowsTitleMessageAndCaption() throws Exception {
		Object window = sketch.getSurface().getNative();
		assertEquals("THEREFORE", window.getClass().getMethod("getTitle").invoke(window));
		assertEquals(480, sketch.width);
		assertEquals(530, sketch.height);
		int[] screen = probe.firstScreen;
		assertTrue(anyLit(screen, 100, 200, 380, 225), "Capturing Video");
		assertTrue(anyLit(screen, 0, 490, 240, 530), "Graphemes / THEREFORE");
		assertTrue(anyLit(screen, 240, 490, 480, 530), "2007 (DEMO) / Alex Sample");
	}

	/** Leaves frame0 to frame(count - 1) in the folder and moves the others aside. */
	static boolean keepFrames(int count) {
		aside.mkdir();
		for (int k = 1; k < 5; k++) {
			File in = new File(frames, "frame" + k + ".png");
			File out = new File(aside, in.getName());
			// renameTo just returns false when a file is already where it belongs, so any count
			// may follow any other.
			if (k < count) {
				out.renameTo(in);
			} else {
				in.renameTo(out);
			}
		}
		// Returns a value so it can be the result of a Callable given to onSketch.
		return true;
	}

	@Test
	void recordsOnMotionOnlyUnlessAutoCapture() throws Exception {
		try {
			// frame0 alone: the camera shows the same picture every time.
			onSketch(() -> {
				sketch.setGlyphVars(MOTION_PRESET);
				return keepFrames(1);
			});
			waitDraws(10);
			// The ten draws let motion from earlier frames settle before the count is taken.
			int still = onSketch(() -> sketch.currSave);
			waitDraws(20);
			assertEquals(still, onSketch(() -> sketch.currSave), "stored a frame without motion");

			// Two alternating frames change red by 40 on every pixel, which is motion.
			onSketch(() -> keepFrames(2));
			waitFor(() -> sketch.currSave != still);

			// The same picture again, now under an autoCapture preset.
			onSketch(() -> {
				sketch.setGlyphVars(THEREFORE);
				return keepFrames(1);
			});
			waitDraws(5);
			int saved = onSketch(() -> sketch.currSave);
			waitFor(() -> sketch.currSave != saved);
		} finally {
			onSketch(() -> {
				sketch.setGlyphVars(THEREFORE);
				return keepFrames(5);
			});
		}
	}

	@Test
	void motionIsRedChangeAboveSensitivityOnMoreThanThresholdOfPixels() throws Exception {
		onSketch(() -> {
			sketch.setGlyphVars(MOTION_PRESET);
			// Changed in place because the sketch reads this array; live restores it in the
			// finally.
			int[] pixels = sketch.camera.pixels;
			int[] live = pixels.clone();
			try {
				int moving = (int) (sketch.numDots * sketch.motionThreshold);
				Arrays.fill(pixels, 0xFF404040);
				// This first call only sets the frame the next is compared to.
				sketch.recordLoop();
				Arrays.fill(pixels, 0xFF40FFFF); // green and blue only
				sketch.recordLoop();
				assertFalse(sketch.motion, "green and blue changes");
				Arrays.fill(pixels, 0xFF52FFFF); // red up by exactly sensitivity
				sketch.recordLoop();
				assertFalse(sketch.motion, "red change of sensitivity");
				// 0x65 against 0x52 is 19, above sensitivity, but only on moving pixels.
				Arrays.fill(pixels, 0, moving, 0xFF65FFFF); // on exactly the threshold
				sketch.recordLoop();
				assertFalse(sketch.motion, "change on motionThreshold of the pixels");
				int mark = sketch.saveLoopCntr;
				// 0x65 to 0x30 is 53 and 0x52 to 0x30 is 34, so moving + 1 pixels change, and a
				// fall in red counts too.
				Arrays.fill(pixels, 0, moving + 1, 0xFF30FFFF);
				sketch.recordLoop();
				assertTrue(sketch.motion, "change on more than motionThreshold");
				assertEquals((mark + 1) % sketch.loopFrames, sketch.saveLoopCntr);
				assertArrayEquals(pixels, sketch.storedLoop[sketch.currSave].pixels);
				// The loops and swings restart with the newest frame as their end.
				assertEquals(sketch.saveLoopCntr, sketch.currStart);
				assertEquals(sketch.currStart, sketch.swingFrame);
				assertEquals(sketch.currSave, sketch.swingFrameRev);
				assertEquals(0, sketch.flipCntr);
			} finally {
				PApplet.arraycopy(live, pixels);
				sketch.setGlyphVars(THEREFORE);
			}
			return null;
		});
	}

	@Test
	void compositesMirroredVideoWithGlyphEffectInsideMask() throws Exception {
		// The window shows one of the camera's frames, mirrored.
		int[] screen = window();
		int shown = -1;
		for (int k = 0; k < crops.length; k++) {
			// The crop's top right column is the mirrored top left of the screen.
			if ((crops[k][479] & 0xFFFFFF) == (screen[0] & 0xFFFFFF)) {
				shown = k;
			}
		}
		assertTrue(shown >= 0, "a camera frame at the top left");
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 480; x++) {
				assertEquals(crops[shown][y * 480 + 479 - x] & 0xFFFFFF, screen[y * 480 + x] & 0xFFFFFF,
						"at " + x + ", " + y);
			}
		}
		assertTrue(anyLit(screen, 0, 490, 240, 530), "caption strip stays");

		// Kept so the preset's own mask can be put back.
		PImage blank = sketch.masks[27];
		PImage halfBlack = sketch.createImage(480, 480, PApplet.RGB);
		for (int i = 0; i < halfBlack.pixels.length; i++) {
			halfBlack.pixels[i] = i % 480 < 240 ? 0xFF000000 : 0xFFFFFFFF;
		}
		onSketch(() -> {
			sketch.masks[27] = halfBlack;
			// Applied again so the preset takes up the new mask.
			sketch.setGlyphVars(THEREFORE);
			return null;
		});
		// Takes a frame recorded (so composited) after the mask changed, and in which randomFrame
		// did not pick a ring frame that looks like the live one.
		int[][] mixed = null;
		for (int tries = 0; mixed == null || Arrays.equals(mixed[1], mixed[2]); tries++) {
			assertTrue(tries < 100, "randomFrame kept picking the live picture");
			int saved = onSketch(() -> sketch.currSave);
			waitFor(() -> sketch.currSave != saved);
			// Read in one task so all three come from the same draw.
			mixed = onSketch(() -> new int[][] { sketch.pixels.clone(), sketch.camera.pixels.clone(),
					sketch.glyph.pixels.clone() });
		}
		onSketch(() -> {
			sketch.masks[27] = blank;
			sketch.setGlyphVars(THEREFORE);
			return null;
		});
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 480; x++) {
				// Screen column x comes from source column 479 - x; for x < 240 that is the mask's
				// white half, which shows the glyph effect.
				int[] source = x < 240 ? mixed[2] : mixed[1];
				assertEquals(source[y * 480 + 479 - x], mixed[0][y * 480 + x], "at " + x + ", " + y);
			}
		}
	}

	@Test
	void effectsPickTheirRingFrames() throws Exception {
		onSketch(() -> {
			PImage[] ring = sketch.storedLoop;
			int size = sketch.loopFrames;
			assertEquals(size, sketch.savedFrames);
			assertSame(ring[sketch.currSave], sketch.getEffect("lastRecorded"));
			// The slot after the newest is the oldest, the next to be overwritten.
			assertSame(ring[(sketch.currSave + 1) % size], sketch.getEffect("delayed"), "oldest slot");
			assertSame(sketch.camera, sketch.getEffect("noSuchEffect"));

			Set<PImage> seen = new HashSet<>();
			int last = -1;
			for (int i = 0; i < 2 * size; i++) {
				sketch.loopCounters();
				int slot = Arrays.asList(ring).indexOf(sketch.getEffect("simpleLoopReverse"));
				if (last >= 0) {
					// Adding size keeps slot 0's predecessor at size - 1 instead of -1.
					assertEquals((last + size - 1) % size, slot, "one slot down");
				}
				seen.add(ring[slot]);
				last = slot;
			}
			assertEquals(size, seen.size(), "every stored frame");

			// keepingUp, as its Javadoc gives it: with segments of 5, frames 5 to 9 come out as 9 to 5.
			sketch.segmentLength = 5;
			sketch.flipCntr = 5;
			sketch.showLoopCntr = (sketch.currEnd + 1) % size;
			for (int frame = 9; frame >= 5; frame--) {
				assertSame(ring[(sketch.currStart + frame) % size], sketch.getEffect("keepingUp"));
			}

			// squaredTimesVarRev restarts at the loop end with its own next length, 81, whatever the
			// forward swing's: it runs 20 slots down from the end and turns back up.
			sketch.swingFrame = sketch.swingFrameVarRev = sketch.currEnd;
			sketch.squareLengthRevCntr = 1;
			sketch.squareLength = 4;
			for (int step = 1; step <= 22; step++) {
				sketch.loopCounters();
				// Step 21 gives 19 and step 22 gives 18: the swing turns at 20.
				int down = step <= 20 ? step : 40 - step;
				assertSame(ring[(sketch.currEnd - down + size) % size], sketch.getEffect("squaredTimesVarRev"), "step " + step);
			}
			return null;
		});
	}

	@Test
	void presetSetsMaskEffectsAutoCaptureAndCaption() throws Exception {
		int[] before = window();
		onSketch(() -> {
			sketch.setGlyphVars(20); // PITCHFORK
			assertSame(sketch.masks[31], sketch.maskImage);
			assertEquals("pitchfork1", sketch.glyphEffect);
			assertEquals("pitchfork2", sketch.bgEffect);
			assertFalse(sketch.autoCapture);
			return null;
		});
		waitDraws(5);
		int[] after = window();
		assertTrue(anyLit(after, 0, 505, 240, 520), "the preset's name");
		onSketch(() -> {
			sketch.setGlyphVars(THEREFORE);
			return null;
		});
		// Rows 505 to 519 of the caption strip, 480 ints to a row.
		assertFalse(Arrays.equals(Arrays.copyOfRange(before, 480 * 505, 480 * 520),
				Arrays.copyOfRange(after, 480 * 505, 480 * 520)), "the caption names the preset");
	}
}
