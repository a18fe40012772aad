/*
 * Draws the wallpaper with OpenGL ES 1.x fixed-function calls. onSurfaceCreated loads the element
 * textures and mesh, optionally a background mesh and texture, builds the Elem array and sets up
 * lighting; onSurfaceChanged sets the viewport and perspective. Each onDrawFrame clears the screen
 * and calls atualizarElementos, which draws the background when fundoTextura is set and then
 * animates the elements through movimentoChuva or movimentoRotacao. Those two methods share
 * startTime, so each call measures and resets the frame clock.
 */
package br.com.priralio.dbspherelw;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class MyRenderer implements GLWallpaperService.Renderer {
    
    /**
     * Used to build every AndroidFileio in onSurfaceCreated, so it must be assigned before the GL
     * surface is created.
     */
    Context c;
    /**
     * Read in onSurfaceCreated, which loads fundo and fundoTexture only when it is true, and again
     * in atualizarElementos, which draws them, so it must already be true at creation for drawing
     * to find them.
     */
    boolean fundoTextura;
    boolean movimentoChuva;
    boolean movimentoRotacao;
    static final int NUM_ELEMS = 7;
    
    /**
     * Channel values on a 0 to 255 scale, divided by 256 in onDrawFrame; being boxed, a null here
     * throws NullPointerException on the first frame.
     */
    Float red;
    Float green;
    Float blue;
    
    Vertices3 fundo;
    Vertices3 elemModel;
    /**
     * Indexed by element number in movimentoChuva, so its length must stay at least NUM_ELEMS.
     */
    Texture[] elemTexture = new Texture[NUM_ELEMS];
    Texture fundoTexture;
    Elem[] elems;
    String textura_atual = "dbspherelw";
    
    /**
     * Shared frame clock that movimentoChuva and movimentoRotacao both read and reset; the first
     * frame also counts the time since this renderer was constructed.
     */
    long startTime = System.nanoTime();
    
    public static final int SS_SUNLIGHT = GL10.GL_LIGHT0;
    public static final int SS_FILLLIGHT1 = GL10.GL_LIGHT1;
    public static final int SS_FILLLIGHT2 = GL10.GL_LIGHT2;
    
    float[] diffuse = {0.0f, 1.0f, 0.0f, 1.0f};
    float[] luz_vermelha = { 1.0f, 0.0f, 0.0f, 1.0f };
    float[] luz_amarela = { 1.0f, 1.0f, 0.0f, 1.0f };
    float[] luz_verde = { 0.0f, 1.0f, 1.0f, 1.0f };
    float[] luz_laranja = { 0.98f, 0.42f, 1.0f, 1.0f };
    float[] luz_branca = { 1.0f, 1.0f, 1.0f, 1.0f };
    float[] dimred = { 0.5f, 0.0f, 0.0f, 1.0f };
    float[] dimblue = { 0.0f, 0.0f, 0.2f, 1.0f };
    float[] dimmagenta = { 0.75f, 0.0f, 0.25f, 1.0f };
    float[] dimcyan = { 0.0f, 0.5f, 0.5f, 1.0f };
    float[] cyan = { 0.0f, 1.0f, 1.0f, 1.0f };
    float[] black = { 0.0f, 0.0f, 0.0f, 1.0f };
    
    float[] pos = { 0.0f, 0.0f, 10.0f, 1.0f }; // O último parametro deve ser 1.0. Padrão de OpenGL
    float[] posMain = { 0.0f, 0.0f, -6.0f, 1.0f };
    float[] posFill1 = { -10.0f, -10.0f, -10.0f, 1.0f };
    float[] posFill2 = { 1.0f, 1.0f, -6.0f, 1.0f };
    
    
    
    public void onDrawFrame(GL10 gl) {
    	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 
        // Set after the clear, so a new colour shows from the next frame's glClear; for example
        // red 255 gives 255/256 ≈ 0.996.
        gl.glClearColor(red/256, green/256, blue/256, 1); 
    	/*
    	 * usando movimento de chuva TRUE
    	 * usando fundo textura 
    	 */
    	atualizarElementos(gl);
    }
    
    public void atualizarElementos(GL10 gl){
    	// Standard alpha blending, so fragments with lower alpha let what was drawn before show
    	// through.
    	gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	gl.glEnable(GL10.GL_TEXTURE_2D);
    	if (fundoTextura){
    		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, makeFloatBuffer(luz_branca));
            gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, makeFloatBuffer(luz_branca));
            gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 10.0f);
            gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, makeFloatBuffer(luz_branca));
            
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            fundoTexture.bind();
            fundo.bind();
            gl.glLoadIdentity();
            gl.glTranslatef(0f, 0f , -6f);
            // The negative x scale mirrors the background horizontally, and with the -6
            // translation it sits behind the elements drawn at z -5.
            gl.glScalef(-3f, 3f, 3f);
            fundo.draw(GL10.GL_TRIANGLES, 0, fundo.getNumVertices());
            fundo.unbind();
    	}
    	
        // Forced true on every frame, so the rain path is the one taken and movimentoRotacao runs
        // only if this line changes.
        movimentoChuva = true;
    	
    	if (movimentoChuva){
    		movimentoChuva(gl);
    	} else{
    		if (movimentoRotacao){
    			movimentoRotacao(gl);
    		}
    	}
    	gl.glDisable(GL10.GL_TEXTURE_2D);
    	// Depth testing is turned on only in onSurfaceCreated, so from the second frame on,
    	// overlap follows the order of drawing.
    	gl.glDisable(GL10.GL_DEPTH_TEST);
    	
    }
    
    /**
     * Updates all elements, then draws the mesh NUM_ELEMS times with the first texture, each at z
     * -5 and turned about Y by elems[0].angle.
     */
    public void movimentoRotacao(GL10 gl){
    	gl.glLoadIdentity();
    	gl.glTranslatef(0f, 0f , -5f);
        gl.glRotatef(0, 1, 0, 0);

        // Nanoseconds to seconds: 16,000,000 ns gives 0.016, which Elem.update multiplies by its
        // speeds.
        float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
        startTime = System.nanoTime();

        int i;
        for (i = 0; i < NUM_ELEMS; i++) {
            elems[i].update(deltaTime, 0);
        }
        gl.glRotatef(elems[0].angle, 0, 1, 0);
        elemModel.bind();
        
        for (i = 0; i < NUM_ELEMS; i++) {
            elemTexture[0].bind();
            gl.glPushMatrix();
            gl.glScalef(0.1f, 0.1f, 0.1f);
            gl.glEnable(GL10.GL_CULL_FACE);
            gl.glCullFace(GL10.GL_BACK);
            elemModel.draw(GL10.GL_TRIANGLES, 0, elemModel.getNumVertices());
            gl.glPopMatrix();
        }
        elemModel.unbind();
    }
    
    /**
     * Advances each Elem by the seconds since the last call, then draws each at its own x and y on
     * the plane z -5 with its own texture.
     */
    public void movimentoChuva(GL10 gl){
    	float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
        startTime = System.nanoTime();

        int i;
        for (i = 0; i < NUM_ELEMS; i++) {
            elems[i].update(deltaTime, 0);
        }
        
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // The material colours are set again here because the background branch leaves them white.
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, makeFloatBuffer(luz_amarela));
    	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, makeFloatBuffer(luz_branca));
    	gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 10.0f);
    	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, makeFloatBuffer(luz_laranja));
        
        
        elemModel.bind();
        for (i = 0; i < NUM_ELEMS; i++) {
        	elemTexture[i].bind();
            // Each element starts from identity, so transforms do not carry over from one element
            // to the next; the order is translate, then spin about Y, then shrink to a tenth.
            gl.glLoadIdentity();
            gl.glTranslatef(elems[i].x, elems[i].y, -5);
            gl.glRotatef(elems[i].angle, 0, 1, 0);
            gl.glScalef(0.1f, 0.1f, 0.1f);
            gl.glEnable(GL10.GL_CULL_FACE);
            gl.glCullFace(GL10.GL_BACK);
            elemModel.draw(GL10.GL_TRIANGLES, 0, elemModel.getNumVertices());
        }
        elemModel.unbind();

    }
    
    
    
    
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		float zNear = 0.1f;
    	float zFar = 1000;
    	// Roughly π/6 radians, about 30 degrees.
    	float fieldOfView = 0.5235602f;
    	gl.glViewport(0, 0, width, height);
        // Rescales normals to unit length, which the scales used here, such as 0.1 and -3, would
        // otherwise distort in lighting.
        gl.glEnable( GL10.GL_NORMALIZE );
        float aspectRatio = width / (float) height;
        
        gl.glMatrixMode( GL10.GL_PROJECTION );
        gl.glLoadIdentity();
        // Half-width of the near plane: 0.1 × tan(0.2618) ≈ 0.0268.
        float size = zNear * (float) ( Math.tan( fieldOfView / 2.0f ) );
        // Width is fixed by the field of view and height is divided by aspect; for 480×800 the
        // aspect is 0.6, giving a vertical half-extent of about 0.0447, so portrait screens see
        // more vertically.
        gl.glFrustumf( -size, size, -size / aspectRatio, size / aspectRatio, zNear, zFar );
        gl.glMatrixMode( GL10.GL_MODELVIEW );
        gl.glLoadIdentity();
	}

	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// One texture per element index, matching NUM_ELEMS.
		elemTexture[0] = new Texture(gl, "texture_1.png", new AndroidFileio(c));
		elemTexture[1] = new Texture(gl, "texture_2.png", new AndroidFileio(c));
		elemTexture[2] = new Texture(gl, "texture_3.png", new AndroidFileio(c));
		elemTexture[3] = new Texture(gl, "texture_4.png", new AndroidFileio(c));
		elemTexture[4] = new Texture(gl, "texture_5.png", new AndroidFileio(c));
		elemTexture[5] = new Texture(gl, "texture_6.png", new AndroidFileio(c));
		elemTexture[6] = new Texture(gl, "texture_7.png", new AndroidFileio(c));
		
		if (fundoTextura){
			fundoTexture = new Texture(gl, "fundo6.png", new AndroidFileio(c));
		}
		
        elemModel = ObjLoader.load(new AndroidFileio(c), "modelo.obj", gl);

        elems = new Elem[NUM_ELEMS];

        int i;
        for (i = 0; i < NUM_ELEMS; i++) {
            elems[i] = new Elem();
            // Alternating depths: even i gives -1.5, odd i gives -2.5.
            elems[i].z = (((i % 2) + 1.5f) * -1);
        }
        
        if (fundoTextura){
        	fundo = ObjLoader.load(new AndroidFileio(c), "fundo.obj", gl);
		}
        
        gl.glDisable( GL10.GL_DITHER );
        // Trades perspective-correct texturing for speed.
        gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST );
        gl.glEnable( GL10.GL_CULL_FACE );
        gl.glCullFace( GL10.GL_BACK );
        gl.glShadeModel( GL10.GL_SMOOTH );
        gl.glEnable( GL10.GL_DEPTH_TEST );
        gl.glDepthMask( true );
        
        setupLightSources(gl);
	}

	public void release() {
	}
	
	/**
	 * Configures three positional lights (w = 1) and the default material, but only light 0 is
	 * enabled here.
	 */
	private void setupLightSources( GL10 gl )
    {
    	// OpenGL transforms a light position by the modelview matrix current at this call and
    	// stores it in eye coordinates.
    	gl.glLightfv( SS_SUNLIGHT, GL10.GL_POSITION, makeFloatBuffer( posMain ) );
    	gl.glLightfv( SS_SUNLIGHT, GL10.GL_DIFFUSE, makeFloatBuffer(luz_branca) );
    	gl.glLightfv( SS_SUNLIGHT, GL10.GL_SPECULAR, makeFloatBuffer(luz_amarela) );
    	gl.glLightfv( SS_SUNLIGHT, GL10.GL_AMBIENT, makeFloatBuffer(luz_branca) );

    	gl.glLightfv( SS_FILLLIGHT1, GL10.GL_POSITION, makeFloatBuffer( posFill1 ) );
    	gl.glLightfv( SS_FILLLIGHT1, GL10.GL_SPECULAR, makeFloatBuffer(luz_branca) );
    	gl.glLightfv( SS_FILLLIGHT1, GL10.GL_DIFFUSE, makeFloatBuffer( luz_branca ) );
    	

    	gl.glLightfv( SS_FILLLIGHT2, GL10.GL_POSITION, makeFloatBuffer( posFill2 ) );
    	gl.glLightfv( SS_FILLLIGHT2, GL10.GL_DIFFUSE, makeFloatBuffer( luz_branca ) );
    	gl.glLightfv( SS_FILLLIGHT2, GL10.GL_SPECULAR, makeFloatBuffer( luz_branca ) );
    	
    	// Light 0 fades with the square of distance: at distance 10 the factor is 1/(1 +
    	// 0.005×100) ≈ 0.67.
    	gl.glLightf(SS_SUNLIGHT, GL10.GL_QUADRATIC_ATTENUATION, 0.005f);
    	
    	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, makeFloatBuffer(luz_amarela));
    	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, makeFloatBuffer(luz_branca));
    	gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 10.0f);
    	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, makeFloatBuffer(luz_laranja));

    	gl.glShadeModel( GL10.GL_SMOOTH ); 
    	gl.glLightModelf(GL10.GL_LIGHT_MODEL_TWO_SIDE, 1); // Iluminar os dois lados do objeto
    	gl.glEnable( GL10.GL_LIGHTING );
    	gl.glEnable( SS_SUNLIGHT );
    
    	gl.glLoadIdentity(); // zerar antes do envio da matrix
       
    }

    // Convert float array to a direct FloatBuffer in native byte order
    protected static FloatBuffer makeFloatBuffer(float[] arr) {
            // Four bytes per float, so a 4-element colour needs 16 bytes; direct allocation keeps
            // the data outside the Java heap, where GL can read it.
            ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
            bb.order(ByteOrder.nativeOrder());
            FloatBuffer fb = bb.asFloatBuffer();
            fb.put(arr);
            // Rewinds after put so GL reads from the first float rather than from the end.
            fb.position(0);
            return fb;
    }
	
	
	
}
