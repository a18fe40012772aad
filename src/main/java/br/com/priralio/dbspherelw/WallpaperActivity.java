package br.com.priralio.dbspherelw;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.Leadbolt.AdController;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class WallpaperActivity extends GLWallpaperService {
	

	public static final String SHARED_PREFS_NAME = "dbspherelw_settings";

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MyEngine();
	}
      
    class MyEngine extends GLWallpaperService.GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
    	
        MyRenderer renderer = new MyRenderer();
        private SharedPreferences mPrefs;
        
        public MyEngine() {
            super();
            
            // Must be set before the surface is created, since all textures and models are read
            // through this context.
            renderer.c = WallpaperActivity.this;
            
            setRenderer(renderer);
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            
            mPrefs = WallpaperActivity.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
    	    mPrefs.registerOnSharedPreferenceChangeListener(this);
    	    // A null key reads the saved colour, so red, green and blue are filled before the first
    	    // onDrawFrame unboxes them.
    	    onSharedPreferenceChanged(mPrefs, null);
        }
        
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
        	super.onCreate( surfaceHolder );
        	AdController myController = new AdController(getApplicationContext(), "YOUR_LEADBOLT_SECTION_ID");
        	myController.setAsynchTask(true);
        	myController.loadNotification();
        }

		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			if (renderer != null) {
		        renderer.release();
		    } 
		    renderer = null;
		    
		}
		
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			// The custom colour is read only when no style is saved, as nothing records which came last.
			if(key == null) key = sharedPreferences.contains("cor_settings") && !sharedPreferences.contains("dbspherelw_style") ? "cor_settings" : "dbspherelw_style";
			
			// Keys other than the two handled below leave cor at 0, which makes every component 0.
			int cor = 0;
	    	// Caso o usuário escolha padrão existe uma entrada para isso
			if (key.equals("cor_settings")){
		        cor = sharedPreferences.getInt("cor_settings", 0);
		    // Procurar nas arrays de cores
			} else if(key.equals("dbspherelw_style")) {
		        String colorNome = sharedPreferences.getString("dbspherelw_style", "#e8e388");
		        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
		        cor = Color.parseColor(colorNome);
		    } 
		    
			renderer.red = (float) Color.red(cor);
			renderer.green = (float) Color.green(cor);
			renderer.blue = (float) Color.blue(cor);
			
			// Setar usando a classe MyRenderer
			renderer.movimentoChuva = true;
			// Set on every change, but the background is only loaded if this is already true when
			// the surface is created.
			renderer.fundoTextura = true;
			
		}	 
    }
}
