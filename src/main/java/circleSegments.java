/**
 * Draws a stack of spinning ring segments that tilts toward the mouse. The constructor sets
 * stepSize and numParts before setup runs, and setup sizes the parts array from numParts. Each
 * frame, loop eases the view rotation, then each Part's update draws itself through drawSegment
 * and advances its angles. A mouse press re-randomises every part.
 */
@SuppressWarnings("serial")
public class circleSegments extends BApplet{
	int stepSize;
	int numParts;

	// View Interactions
	float rx, ry;

	Part[] parts;

	void setup(){
		size(505, 255);
		background(0xfff0e8d0);
		noStroke();
		parts = new Part[ numParts ];
		for ( int i=0; i<numParts; i++ ){
		parts[i] = new Part();
		}
	}

	///////////////////////////////////////////////////////

	void loop(){

	  // Moves rx a tenth of the way toward 0.01 radian per pixel of mouse offset from the centre,
	  // so a mouse 100 pixels left of centre settles rx at 1.0.
	  rx += ( ( (width/2 - mouseX) * 0.01f ) - rx ) * 0.1f;
	  ry += ( ( (height/2 - mouseY) * 0.01f ) - ry ) * 0.1f;

	  translate( width/2, height/2, -50 );
	  rotateY( rx );
	  rotateX( ry );

	  for ( int i=0; i<numParts; i++ ){
	    // Translations add up, so the first part sits at z -40, the next at -30, and so on.
	    translate( 0, 0, 10 );
	    parts[i].update();
	  }
	}

	///////////////////////////////////////////////////////

	void mousePressed(){
	  for ( int i=0; i<numParts; i++ ){
	    parts[i].init();
	  }
	}

	///////////////////////////////////////////////////////

	class Part {

	  float start;
	  float end;
	  int innerRadius;
	  int outerRadius;
	  int color;
	  float speed;

	  public Part(){
	    init();
	  }

	  void update(){

	    drawSegment( (int)start, (int)end, innerRadius, outerRadius, color );

	start += speed;
	end += speed;

	// keep the start angle within one turn
	if ( start >= 0 ) {
	  // End shifts with start, so the span is unchanged.
	  if ( start > 360 ) {
	    start -= 360;
	    end -= 360;
	  }
	} else {
	  start += 360;
	  end += 360;
	}
	  }

	  void init(){
	    start = random( 360 );
	    end = start + random( 30, 220 );
	    innerRadius = (int) random( 200.0f );
	    // Inner radius is 0 to 199, and the ring is 20 to 99 wide.
	    outerRadius = innerRadius + (int) random( 20.0f, 100.0f );
	    // Only the low 24 bits are used as RGB; drawSegment supplies alpha from its gradient.
	    color = (int) random( 0xffffff );
	    speed = random( -10, 10 );
	  }
	}

	///////////////////////////////////////////////////////

	void drawSegment( int startAngle, int endAngle, int innerRadius, int outerRadius, int argb ){
	  int flip = 1;

	  final int red = ( argb >> 16 ) & 0xff;
	  final int green = ( argb >> 8 ) & 0xff;
	  final int blue = argb & 0xff;

	  // Alpha rises by gstep at each grid step, toward 128: a span of 100 with stepSize 8 is 12
	  // steps, so gstep is 10.
	  final int gstep = 128 / ((endAngle - startAngle) / stepSize);
	  int gradient = 0;

	  // shape kind 129: quad strip
	  beginShape( 129 );

	  fill( red, green, blue, gradient );

	  float s2 = sin( radians( startAngle ) );
	  float c2 = cos( radians( startAngle ) );
	  vertex( c2 * innerRadius, s2 * innerRadius );
	  vertex( c2 * outerRadius, s2 * outerRadius );

	  int angle = startAngle;
	  // Rounds angle up to the next multiple of stepSize, so inner vertices sit on a fixed angle grid:
	  // start 13, stepSize 8 gives 16, 24, 32…
	  while ( (angle = ((angle += stepSize)/stepSize) * stepSize) < endAngle ) {

	    s2 = sin( radians( angle ) ); c2 = cos( radians( angle ) );

	    gradient += gstep;
	    fill( red, green, blue, gradient );

	    if ( flip != 0 ) {
	      vertex( c2 * outerRadius, s2 * outerRadius );
	      vertex( c2 * innerRadius, s2 * innerRadius );
	    } else {
	      vertex( c2 * innerRadius, s2 * innerRadius );
	      vertex( c2 * outerRadius, s2 * outerRadius );
	    }

	    flip ^= 1;
	  }

	  s2 = sin( radians( endAngle ) );
	  c2 = cos( radians( endAngle ) );

	  fill( red, green, blue, gradient );

	  if ( flip != 0 ) {
	    vertex( c2 * outerRadius, s2 * outerRadius );
	    vertex( c2 * innerRadius, s2 * innerRadius );
	  } else {
	    vertex( c2 * innerRadius, s2 * innerRadius );
	    vertex( c2 * outerRadius, s2 * outerRadius );
	  }

	  endShape();
	}

	 public circleSegments()
	  {
	    initialize();
	  }

	  private void initialize()
	  {
	    // These must be set before setup, which allocates numParts parts.
	    stepSize = 8;  
	    numParts = 20;
	  }
}
