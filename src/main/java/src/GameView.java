/*
 * Loads every picture the game draws from the application's /images resources, scaling each to a
 * size derived from the canvas width and height, and keeps the results in fields that other
 * classes read. Some fields are static so that tick tasks can reach them through the class name.
 * The constructor switches to full-screen mode first, loads the backgrounds and button strips,
 * then calls loadOverlayImages, loadRoadImages and loadCarSprites in that order. The later helpers
 * assign several of the same fields again, so each field keeps whichever assignment succeeded
 * last. Most loads sit in their own try block, so one missing resource does not stop the others.
 */
package src;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * As a Canvas it supplies the screen width and height that drive all the scaling; its paint draws
 * nothing, so these images are drawn by other classes that read the fields, such as
 * AdOverlayCanvas drawing clickImage and skipImage.
 */
public final class GameView extends Canvas {

    public Image splashImage;
    public Image menuBackground;
    public Image backFrame;
    public Image backFrame1;
    public Image background;
    public Image aboutImage;
    public Image helpImage;
    public Image backButton;
    public Image frameImage;
    public Image pauseImage;

    public Sprite selectionSprite;
    public Sprite trackSelectionSprite;

    public Image roadImage;
    public Image road1Image;
    private Image enemyCarsImage;
    public Sprite enemyCarSprite;

    public Sprite actorSelectionSprite;

    public Image levelUpImage;
    public Image clickImage;
    public Image skipImage;
	private Image startingImage;
    public Image gameOverImage;
	public Sprite soundSprite;
    public static Image resumeImage;
    public static Sprite resumeSprite;
    public static Image introImage;
    public static Sprite readySprite;
    public static Sprite car1Sprite;
    public static Sprite car2Sprite;
    public static Sprite car3Sprite;
    public static Sprite car4Sprite;
    /**
     * Static and shared: GameTickTask calls nextFrame on all four through the class name, so a
     * second GameView would replace the sprites that every caller sees.
     */
    public static Sprite animSprite0;
    public static Sprite animSprite1;
    public static Sprite animSprite2;
    public static Sprite animSprite3;
    /**
     * Frame order for the three-frame animation strips; Sprite.nextFrame walks this sequence and
     * wraps from frame 2 back to 0.
     */
    private int[] frameSequence = new int[]{0, 1, 2};
    Midlet midlet;
    public GameView(Midlet midlet) {

		this.midlet = midlet;
		// Set before any scaling so that the getWidth and getHeight values read below refer to
		// full-screen mode.
		setFullScreenMode(true);

		/* Load backgrounds at full screen resolution */
        System.out.println("1");
		try {
		
		// Full-screen targets ignore the source aspect ratio, so the picture is stretched to fill
		// the canvas exactly.
		splashImage = scaleImage(Image.createImage("/images/splash.png"), getWidth(), getHeight());
        
        } catch (IOException ex) {
            ex.printStackTrace();
        }


         System.out.println("2");

		try {
		
		menuBackground = scaleImage(Image.createImage("/images/menu_bg.png"), getWidth(), getHeight());
        
        } catch (IOException ex) {
            ex.printStackTrace();
        }
		/* Game background image */

        try {
            backFrame = scaleImage(Image.createImage("/images/backFrame.png"),
            getWidth(), getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            backFrame1 = scaleImage(Image.createImage("/images/backFrame_1.png"),
            getWidth(), getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
         System.out.println("6");
		try {
            background = scaleImage(Image.createImage("/images/bg.png"),
            getWidth(), getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
		
		
		 System.out.println("7");
		/* About and help full screen background images */
        try {
            aboutImage = scaleImage(Image.createImage("/images/About.png"),
            getWidth(), getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

         System.out.println("8");
        try {
           helpImage = scaleImage(Image.createImage("/images/help.png"),
           getWidth(), getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
		

             System.out.println("9");
        try {
			// Sized as fractions of the screen; on a 240x320 canvas the height is (int)(320*0.125)
			// = 40.
			backButton = scaleImage(Image.createImage("/images/back.png"),(int)(getWidth()*0.20833333333333334),(int)(getHeight()*(3.0f/24.0f)));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
         System.out.println("10");
        try {
            frameImage = scaleImage(Image.createImage("/images/frame.png"),
                                getWidth(), (int)(getHeight()*(9.0f/48.0f)));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

         System.out.println("11");

      System.out.println("12");
		
        try {
            // Assigned again with a 0.375-width size in loadOverlayImages and loadRoadImages, so
            // this half-width version stays only if both of those loads fail first.
            pauseImage = scaleImage(Image.createImage("/images/pause.png"), (int)(getWidth()*0.5f),(int)(getHeight()*(5.0f/32.0f)));
		} catch (IOException ex) {
            ex.printStackTrace();
        }
		
		// The width is truncated before it is multiplied by 3, so the strip is an exact multiple
		// of 3 wide and Sprite can split it into three equal frames; Sprite rejects a frame width
		// that does not divide the image width.
		int selectionW = (int)(getWidth()*0.16666666666666663)*3;
		 int selectionH = (int)(getHeight()*(3.0f/32.0f));
        try {
            System.out.println("22");
            Image selectionImage = scaleImage(Image.createImage("/images/selection.png"), selectionW, selectionH);
             System.out.println("23");
            // Each frame is one third of the strip wide and the full strip high.
            selectionSprite = new Sprite(selectionImage, selectionImage.getWidth() / 3,selectionImage.getHeight() );
               System.out.println("24");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

         loadOverlayImages();
      
        try {
              System.out.println("imgIntro");
            // Scales help.png a second time, separately from helpImage, so the two fields hold
            // distinct Image objects.
            introImage = scaleImage(Image.createImage("/images/help.png"),
        getWidth(), getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
  
        // Runs after loadOverlayImages, so the images both helpers load end up as this method's
        // versions when its loads succeed.
        loadRoadImages();
        loadCarSprites();
    
	}
	
	/* Nearest-neighbour scaling with 16.16 fixed point steps */
	private static Image scaleImage(Image image, int targetWidth, int targetHeight) {

        // Target sizes must be positive, because zero divides by zero below, and source sizes must
        // stay under 32768, because they are shifted left 16 bits in an int.
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        // Source and destination pixels are both held as ARGB int arrays at once, which for
        // full-screen targets is the main memory cost.
        int[] src = new int[srcWidth * srcHeight];
        int[] dest = new int[targetWidth * targetHeight];
        image.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        // Example: scaling 100 pixels to 240 gives stepX = 6553600 / 240 = 27306, so x = 239 maps
        // to 6526134 >> 16 = 99, the last source column.
        int stepX = (srcWidth << 16) / targetWidth;
        int stepY = (srcHeight << 16) / targetHeight;
        int dstIndex = 0;

        for (int y = 0; y < targetHeight; y++) {
            int srcY = y * stepY;
            // Row offset is computed once per output row; its integer part picks the source row.
            int srcRow = (srcY >> 16) * srcWidth;

            for (int x = 0; x < targetWidth; x++) {
                int srcX = x * stepX;
                // Because x < targetWidth, x*stepX stays below srcWidth<<16, so the column index
                // is at most srcWidth-1 and stays in range.
                dest[dstIndex++] = src[srcRow + (srcX >> 16)];
            }
        }

        // The true flag keeps each pixel's alpha, so transparent source areas stay transparent
        // after scaling.
        return Image.createRGBImage(dest, targetWidth, targetHeight, true);
    }

    /**
     * The inner try blocks catch any Exception, so a failed strip leaves only its own field unset;
     * an IOException from the plain loads jumps to the outer catch and skips everything after it,
     * including clickImage and skipImage.
     */
    private void loadOverlayImages() {

        try {

            scaleImage(Image.createImage("/images/blast.png"), (int)(getWidth()*0.08333333333333331), (int)(getHeight()*(3.0f/32.0f)));
              System.out.println("imgReady");
            startingImage = scaleImage(Image.createImage("/images/starting.png"), (int)(getWidth()*0.5f), (int)(getHeight()*(3.0f/32.0f)));
              System.out.println("imfFuelFull");
			scaleImage(Image.createImage("/images/collide.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));
                   System.out.println("imgGameOver");
			    gameOverImage = scaleImage(Image.createImage("/images/gameOver.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));
                System.out.println("imgLevelUp");
			   levelUpImage = scaleImage(Image.createImage("/images/levelUp.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));
               System.out.println("imgPause");
			   pauseImage = scaleImage(Image.createImage("/images/pause.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));
                System.out.println("imgResumeState");
			     System.out.println("resumeState");
          System.out.println("readySprite");
           System.out.println("enemyCar");

		try {

                // Example on 240x320: enemyW = 30 and enemyH = 50, so the strip is 120x50 and
                // splits into four frames 30 wide.
                int enemyW = (int)(getWidth() * 0.125f);
                int enemyH = (int)(getHeight() * (5.0f / 32.0f));
                // Shifting left by 2 makes the strip exactly four frame widths wide, so the
                // division by 4 below is exact.
                enemyCarsImage = scaleImage(Image.createImage("/images/enemyCars.png"), enemyW << 2, enemyH);
                enemyCarSprite = new Sprite(enemyCarsImage, enemyCarsImage.getWidth() / 4, enemyCarsImage.getHeight());
        } catch (Exception e) {
        }

      try {

                int actorW = (int)(getWidth() * 0.25f);
                int actorH = (int)(getHeight() * (6.0f / 32.0f));
                // Four frames of actorW each; on a 240-wide screen actorW = 60 and the strip is
                // 240 wide.
                Image actorImage = scaleImage(Image.createImage("/images/ActorSelection.png"), actorW << 2, actorH);
                actorSelectionSprite = new Sprite(actorImage, actorImage.getWidth() / 4, actorImage.getHeight());
        } catch (Exception e) {
        }

		try {

                int soundW = (int)(getWidth() * 0.20833333333333334);
                int soundH = (int)(getHeight() * (5.0f / 32.0f));
                // Two frames of soundW each, built by the one-bit shift and split by the division
                // by 2 below.
                Image soundImage = scaleImage(Image.createImage("/images/sound.png"), soundW << 1, soundH);
                soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());
        } catch (Exception e) {
        }
		 
		 try {

                int trackW = (int)(getWidth() * (15.0f / 24.0f));
                int trackH = (int)(getHeight() * 0.340625);
                // Two frames of trackW each, so the later division by 2 leaves no remainder.
                Image trackImage = scaleImage(Image.createImage("/images/trackSelection.png"), trackW << 1, trackH);
                trackSelectionSprite = new Sprite(trackImage, trackImage.getWidth() / 2, trackImage.getHeight());
        } catch (Exception e) {
        }
		
			    System.out.println("enemyCar11");
        // AdOverlayCanvas draws these in the bottom corners and uses skipImage's size as the skip
        // button's touch area.
        clickImage = scaleImage(Image.createImage("/images/click.png"), (int)(getWidth() * 0.25f), (int)(getHeight() * (4.0f / 32.0f)));
        skipImage = scaleImage(Image.createImage("/images/skip.png"), (int)(getWidth() * 0.25f), (int)(getHeight() * (4.0f / 32.0f)));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
	}
	
      /**
       * All eight images load before any sprite is built, so a failure on any one leaves every car
       * and animation sprite field unassigned, and the catch discards the exception.
       */
      private void loadCarSprites() {
        try {


            // Cars are shrunk to 0.75 and animations enlarged by 1.25; on a 240x320 screen
            // enemyCarH = (int)37.5 = 37 and animH = 25.
            int enemyCarW = (int)(getWidth() * 0.2916666666666667 * 0.75);
            int enemyCarH = (int)(getHeight() * (5.0f / 32.0f) * 0.75f);
            int animW = (int)(getWidth() * 0.08333333333333331 * 1.25);
            int animH = (int)(getHeight() * (2.0f / 32.0f) * 1.25f);
                System.out.println("k1");
            // Each animation strip is three frames of animW, matching the division by 3 when its
            // sprite is built.
            Image animImage0 = scaleImage(Image.createImage("/images/sprite.png"), animW * 3, animH);
                System.out.println("k2");
            Image animImage1 = scaleImage(Image.createImage("/images/sprite_1.png"), animW * 3, animH);
                System.out.println("k3");
            Image animImage2 = scaleImage(Image.createImage("/images/sprite_2.png"), animW * 3, animH);
                System.out.println("k4");
            Image animImage3 = scaleImage(Image.createImage("/images/sprite_3.png"), animW * 3, animH);
             System.out.println("k5");
            Image carImage1 = scaleImage(Image.createImage("/images/car1.png"), enemyCarW, enemyCarH);
                System.out.println("k6");
            Image carImage2 = scaleImage(Image.createImage("/images/car2.png"), enemyCarW, enemyCarH);
                System.out.println("k7");
            Image carImage3 = scaleImage(Image.createImage("/images/car3.png"), enemyCarW, enemyCarH);
                System.out.println("k8");
            Image carImage4 = scaleImage(Image.createImage("/images/car4.png"), enemyCarW, enemyCarH);
                System.out.println("k9");
            // One frame covering the whole image, so these car sprites do not animate.
            car1Sprite = new Sprite(carImage1, carImage1.getWidth(), carImage1.getHeight());
                System.out.println("k10");
            car2Sprite = new Sprite(carImage2, carImage2.getWidth(), carImage2.getHeight());
                System.out.println("k11");
            car3Sprite = new Sprite(carImage3, carImage3.getWidth(), carImage3.getHeight());
                System.out.println("k12");
            car4Sprite = new Sprite(carImage4, carImage4.getWidth(), carImage4.getHeight());
                System.out.println("k13");
            animSprite0 = new Sprite(animImage0, animImage0.getWidth() / 3, animImage0.getHeight());
                System.out.println("k14");
            // The sequence uses raw frames 0 to 2, which exist because each strip was split into
            // three frames.
            animSprite0.setFrameSequence(frameSequence);
                System.out.println("k15");
            animSprite1 = new Sprite(animImage1, animImage1.getWidth() / 3, animImage1.getHeight());
                System.out.println("k16");
            animSprite1.setFrameSequence(frameSequence);
                System.out.println("k17");
            animSprite2 = new Sprite(animImage2, animImage2.getWidth() / 3, animImage2.getHeight());
                System.out.println("k18");
            animSprite2.setFrameSequence(frameSequence);
                System.out.println("k19");
            animSprite3 = new Sprite(animImage3, animImage3.getWidth() / 3, animImage3.getHeight());
                System.out.println("k20");
            animSprite3.setFrameSequence(frameSequence);
                System.out.println("k21");
        } catch (final Exception exception) {
        }
    }
	/**
	 * An IOException on any load skips the rest of this method, leaving resumeImage, resumeSprite
	 * and readySprite unassigned.
	 */
	private void loadRoadImages() {
         
        try {

            roadImage = scaleImage(Image.createImage("/images/road.png"), getWidth(), getHeight());
            System.out.println("imgBlast");
         
      
            road1Image = scaleImage(Image.createImage("/images/road_1.png"), getWidth(), getHeight());
            System.out.println("imgBlast");
         
            scaleImage(Image.createImage("/images/blast.png"), (int)(getWidth()*0.08333333333333331), (int)(getHeight()*(3.0f/32.0f)));
              System.out.println("imgReady");
            startingImage = scaleImage(Image.createImage("/images/starting.png"), (int)(getWidth()*0.125f) << 2, (int)(getHeight()*(3.0f/32.0f)));
			   System.out.println("imgGameOver");
			    gameOverImage = scaleImage(Image.createImage("/images/gameOver.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));
             
                System.out.println("imgLevelUp");
			   levelUpImage = scaleImage(Image.createImage("/images/levelUp.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));
         
               System.out.println("imgPause");
			   pauseImage = scaleImage(Image.createImage("/images/pause.png"), (int)(getWidth()*0.375f), (int)(getHeight()*(3.0f/32.0f)));

                System.out.println("imgResumeState");

            // Quarter-width image that the next line splits into two frames.
            resumeImage = scaleImage(Image.createImage("/images/resume.png"), (int)(getWidth()*0.125f) << 1, (int)(getHeight()*(3.0f/32.0f)));
			     System.out.println("resumeState");
               resumeSprite = new Sprite(resumeImage, resumeImage.getWidth() / 2, resumeImage.getHeight());
               System.out.println("readySprite");
               // Built from startingImage as loaded just above in this method, cut into four
               // frames.
               readySprite = new Sprite(startingImage, startingImage.getWidth() / 4, startingImage.getHeight());
             System.out.println("fuelSprite");
                System.out.println("nosSprite");
           System.out.println("enemyCar");
           System.out.println("enemyCar11");

		}catch (IOException ex) {
            ex.printStackTrace();
        }
    }
	
    protected final void paint(Graphics g) 
	{
		
	}

	/**
	 * Called by AdOverlayCanvas on key -6 and on releases outside the skip button; it calls b() on
	 * the midlet's banner object only while that object's a_25 flag is set.
	 */
	public final void refreshAdBanner()
	{
          if (midlet.vservAdBanner.a_25){midlet.vservAdBanner.b();}
	}
}
