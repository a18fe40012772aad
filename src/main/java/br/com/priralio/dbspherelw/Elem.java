/*
 * Holds one animated element's position, spin angle and speeds. The constructor picks a random x
 * in [-1,1) and y in [0,2). Update moves the element down by the elapsed seconds, and once it
 * falls below -3 it respawns at y 3 with a new random x and fall speed.
 */
package br.com.priralio.dbspherelw;

import java.util.Random;

public class Elem {
    static final Random rand = new Random();
    public float x;
    public float y;
    public float z;
    float angle;
    float dirX;
    float dirY;
    float velRot;

    public Elem() {    	
        x = rand.nextFloat() * 2f - 1f;
        y = rand.nextFloat() * 2f;
        z = -5f;
        dirX = 0f;
        dirY = -0.5f * rand.nextFloat();
        // Spin of 20 to 65 degrees per second; at 0.016 s per frame that adds 0.32 to 1.04
        // degrees.
        velRot = rand.nextFloat() * 45f + 20f;
    }
    
    public void update(float deltaTime, int scrW) {
        y += dirY * deltaTime;
        angle += velRot * deltaTime;
        if (y < -3f) {
        	y = 3f;
        	x = rand.nextFloat() * 2f - 1f;
        	dirY = -0.5f * rand.nextFloat();
        }
        if (y > 4f) {
        	//Direção
        	dirY = -dirY;
        	y = 4f;
        }    	
    }
}
