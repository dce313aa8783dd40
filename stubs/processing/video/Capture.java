package processing.video;

import java.io.File;
import java.util.Arrays;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * Stand-in for the webcam and the old Processing video library that drove it: no machine here
 * has a camera. It plays the image files of the folder named by the system property
 * capture.frames (stubs/frames when unset) as camera frames, in file-name order, starting again
 * after the last. The folder is listed anew on every read, so frames can be changed while it runs.
 */
public class Capture extends PImage {

	File folder = new File(System.getProperty("capture.frames", "stubs/frames"));
	int frameWidth, frameHeight, cropX, cropY, cropWidth, cropHeight;
	int interval;
	int nextFrame = 0;
	int due = 0;

	public Capture(PApplet parent, int width, int height, int fps) {
		this.parent = parent;
		frameWidth = width;
		frameHeight = height;
		interval = 1000 / fps;
		crop(0, 0, width, height);
	}

	/**
	 * Every frame read after this is cut to the given rectangle.
	 */
	public void crop(int x, int y, int w, int h) {
		cropX = x;
		cropY = y;
		cropWidth = w;
		cropHeight = h;
	}

	/**
	 * True once the next frame is due at the frame rate asked for.
	 */
	public boolean available() {
		// Here a frame is due by the clock alone, unlike the library, where one arrives from the
		// camera.
		return parent.millis() >= due;
	}

	/**
	 * Takes the next file, scales it to the camera's size where it differs, cuts the crop and
	 * makes it this image's pixels.
	 */
	public void read() {
		File[] files = folder.listFiles();
		Arrays.sort(files);
		PImage frame = parent.loadImage(files[nextFrame % files.length].getAbsolutePath());
		nextFrame = (nextFrame + 1) % files.length;
		if (frame.width != frameWidth || frame.height != frameHeight) {
			frame.resize(frameWidth, frameHeight);
		}
		frame = frame.get(cropX, cropY, cropWidth, cropHeight);
		init(cropWidth, cropHeight, RGB);
		PApplet.arraycopy(frame.pixels, pixels);
		due = parent.millis() + interval;
	}
}
