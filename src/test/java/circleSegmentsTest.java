/*
 * Tests the circleSegments sketch by building and setting it up, then driving it directly through
 * frame, drawSegment, Part.update and synthetic mouse events, and checking the pixels and fields
 * it leaves behind.
 */
import static org.junit.Assert.*;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class circleSegmentsTest {
	circleSegments s = new circleSegments();
	{ s.setup(); }

	/**
	 * Events go through AWT dispatch, so they reach the listeners that BApplet registers.
	 */
	void mouse(int id, int x, int y){ s.dispatchEvent(new MouseEvent(s, id, 0, 0, x, y, 1, false)); }

	// red of the point 70 from the centre at this angle: 0xf0 on the background, less under blue
	int red(double degrees){
		// Shifting by 16 and masking with 0xff takes the red byte of the RGB pixel.
		return s.image.getRGB(252 + (int)(70 * Math.cos(Math.toRadians(degrees))), 127 + (int)(70 * Math.sin(Math.toRadians(degrees)))) >> 16 & 0xff;
	}

	@Test public void frameDrawsTheParts(){
		s.frame();
		boolean drawn = false;
		// Any pixel that differs from the opaque background colour counts as drawn.
		for ( int x=0; x<s.width; x++ ) for ( int y=0; y<s.height; y++ ) drawn |= s.image.getRGB(x, y) != 0xfff0e8d0;
		assertTrue(drawn);
	}

	@Test public void segmentFillsItsArcWithRisingAlpha(){
		s.translate(s.width/2, s.height/2, 0);
		s.drawSegment(0, 90, 40, 100, 0x0000ff);
		// 180 degrees lies outside the 0–90 arc, so the pixel stays background.
		assertEquals(0xf0, red(180));
		assertTrue(red(12) < 0xf0);
		// Alpha rises along the arc, so blue covers more at 84 degrees than at 12.
		assertTrue(red(84) < red(12) - 50);
	}

	@Test public void updateSpinsAndWrapsBothWays(){
		circleSegments.Part p = s.parts[0];
		p.start = 355; p.end = 400; p.speed = 10;
		p.update();
		// 355+10=365 and 400+10=410 both drop by 360.
		assertEquals(5, p.start, 1e-4);
		assertEquals(50, p.end, 1e-4);
		p.speed = -10;
		p.update();
		// 5−10=−5 and 50−10=40 both gain 360.
		assertEquals(355, p.start, 1e-4);
		assertEquals(400, p.end, 1e-4);
	}

	@Test public void viewEasesTowardTheMouse(){
		s.mouseX = s.mouseY = 99;
		// The move event overwrites the preset 99s with 0,0.
		mouse(MouseEvent.MOUSE_MOVED, 0, 0);
		s.frame();
		assertEquals(0.252, s.rx, 1e-4);
		assertEquals(0.127, s.ry, 1e-4);
	}

	@Test public void clickDealsEveryPartAnew(){
		// The value −1 is out of range, so only a rewritten part passes.
		for ( circleSegments.Part p : s.parts ) p.start = -1;
		mouse(MouseEvent.MOUSE_PRESSED, 9, 9);
		for ( circleSegments.Part p : s.parts ){
			assertTrue(p.start >= 0 && p.start < 360 && p.end - p.start >= 30 && p.end - p.start < 220);
			assertTrue(p.innerRadius < 200 && p.outerRadius - p.innerRadius >= 20 && p.outerRadius - p.innerRadius < 100);
			assertTrue(p.speed >= -10 && p.speed < 10);
		}
	}
}
