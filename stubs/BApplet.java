// Stand-in for the base class of the early applet host the sketch was written for: it does the
// host's part (window, frames, mouse) and draws flat, filled quads with a plain perspective.
import java.awt.*;
import java.awt.event.*;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

@SuppressWarnings("serial")
public abstract class BApplet extends Canvas{
	int width, height, mouseX, mouseY, bg;
	float eye; // distance of the eye in front of the z = 0 plane
	BufferedImage image;
	Graphics2D g;
	Color fillColor;
	final float[] identity = { 1,0,0,0, 0,1,0,0, 0,0,1,0 };
	float[] m = identity; // current transform, 3x4 rows, never changed in place
	float[] sx = new float[4], sy = new float[4]; // last four projected vertices
	int vertices;

	abstract void setup();
	abstract void loop();
	abstract void mousePressed();

	BApplet(){
		MouseAdapter mouse = new MouseAdapter(){
			public void mouseMoved(MouseEvent e){ mouseX = e.getX(); mouseY = e.getY(); }
			public void mouseDragged(MouseEvent e){ mouseMoved(e); }
			public void mousePressed(MouseEvent e){ BApplet.this.mousePressed(); }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public static void main(String[] args) throws Exception{
		BApplet a = (BApplet) Class.forName(args[0]).getConstructor().newInstance();
		a.setup();
		Frame f = new Frame(args[0]);
		f.add(a);
		f.pack();
		f.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){ System.exit(0); }
		});
		f.setVisible(true);
		new javax.swing.Timer(33, e -> a.frame()).start();
	}

	void frame(){
		m = identity;
		background(bg);
		loop();
		repaint();
	}

	public void update(Graphics screen){ paint(screen); }

	public void paint(Graphics screen){ screen.drawImage(image, 0, 0, null); }

	void size(int w, int h){
		width = w;
		height = h;
		eye = h/2f / (float)Math.tan(Math.PI/6);
		image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		g = image.createGraphics();
		setPreferredSize(new Dimension(w, h));
	}

	void background(int argb){
		bg = argb;
		g.setColor(new Color(argb));
		g.fillRect(0, 0, width, height);
	}

	// the stand-in never draws outlines
	void noStroke(){}

	void fill(int r, int gr, int b, int a){ fillColor = new Color(r, gr, b, a); }

	// m = m * t, so each call acts in the frame the earlier ones made
	void apply(float... t){
		float[] r = new float[12];
		for ( int i=0; i<12; i++ ){
			int row = i/4*4, col = i%4;
			r[i] = m[row]*t[col] + m[row+1]*t[4+col] + m[row+2]*t[8+col] + (col == 3 ? m[row+3] : 0);
		}
		m = r;
	}

	void translate(float x, float y, float z){ apply(1,0,0,x, 0,1,0,y, 0,0,1,z); }

	void rotateX(float a){ apply(1,0,0,0, 0,cos(a),-sin(a),0, 0,sin(a),cos(a),0); }

	void rotateY(float a){ apply(cos(a),0,sin(a),0, 0,1,0,0, -sin(a),0,cos(a),0); }

	// 129: quad strip, the only kind the sketch draws
	void beginShape(int kind){ vertices = 0; }

	void endShape(){}

	void vertex(float x, float y){
		float z = m[8]*x + m[9]*y + m[11];
		float s = z < eye ? eye / (eye - z) : Float.NaN;
		System.arraycopy(sx, 1, sx, 0, 3);
		System.arraycopy(sy, 1, sy, 0, 3);
		sx[3] = width/2f + (m[0]*x + m[1]*y + m[3] - width/2f) * s;
		sy[3] = height/2f + (m[4]*x + m[5]*y + m[7] - height/2f) * s;
		if ( ++vertices >= 4 && vertices % 2 == 0 ){
			Path2D.Float quad = new Path2D.Float();
			quad.moveTo(sx[0], sy[0]);
			for ( int i=1; i<4; i++ ){
				if ( Float.isNaN(sx[i] + sx[0]) ) return;
				quad.lineTo(sx[i], sy[i]);
			}
			g.setColor(fillColor);
			g.fill(quad);
		}
	}

	float random(float hi){ return (float)Math.random() * hi; }

	float random(float lo, float hi){ return lo + random(hi - lo); }

	float sin(float a){ return (float)Math.sin(a); }

	float cos(float a){ return (float)Math.cos(a); }

	float radians(float degrees){ return (float)Math.toRadians(degrees); }
}
