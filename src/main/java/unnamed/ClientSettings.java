/*
 * Holds client-wide settings as static fields and builds the client settings screen. The static
 * block sets the starting volumes, the build flags and the title sprite names when the class
 * loads. The environment and host getters choose their results from liveBuild. The volume getters
 * and setters read and write the static fields, so every instance sees the same values.
 * buildSettingsInterface turns each SettingData entry into one row of the scroll area, made of a
 * label and a toggle.
 */
package unnamed;

import java.io.File;

import com.fenrobex.model.settings.SettingData;
import net.runelite.rs.api.RSClientPreferences;

/**
 * Extends Widget, and the static builders that buildSettingsInterface calls unqualified, such as
 * addInterface and addSprite, come from that class hierarchy.
 */
public class ClientSettings extends Widget implements RSClientPreferences {

   /** Ticks an item must be held before a drag moves it. */
   public int dragThreshold = 5;

   public static boolean unusedFlagA;
   public static boolean unusedFlagB;
   public static int unusedLevel;
   public static boolean unusedFlagC;
   public static boolean unusedFlagD;
   public static boolean unusedFlagE;
   public static boolean unusedFlagF;
   public static boolean unusedFlagG;
   /**
    * The three volume fields are static, so they are shared by every instance. The static block
    * gives them their starting values of 127, 127 and 117.
    */
   public static int effectVolume;
   public static int ambientVolume;
   public static int musicVolume;
   public static boolean unusedFlagH;
   public static boolean unusedFlagI;
   /**
    * liveBuild is not final and is set in the static block. getEnvironment, getServerHost and
    * getDefaultHost all branch on it.
    */
   public static boolean liveBuild;
   public static final boolean debugMode = false;
   public static final String defaultUsername = "";
   public static final String defaultHost = "localhost";
   public static int unusedLevelA;
   public static boolean unusedFlagJ;
   public static boolean unusedFlagK;
   public static boolean unusedFlagL;
   public static final String versionString = "6";
   public static final int unusedNumberA = 217;
   public static final int unusedNumberB = 2;
   public static final boolean unusedFlagM = true;
   public static final boolean unusedFlagN = true;
   public static String[] titleImages;
   public static String[] titleSpriteNames;
   public static String[] speedrunSpriteNames;
   public static String gameMode;
   public static int modeIndex;
   /**
    * Only getEnvironment writes this field after class load, so it can lag behind liveBuild until
    * that method runs.
    */
   public static String environmentName;
   public static boolean unusedFlagO;
   public static boolean unusedFlagP;
   public static boolean unusedFlagQ;
   public static boolean unusedFlagR;
   public static int unusedLevelB;
   public static boolean unusedFlagS;
   public static boolean unusedFlagT;
   public static boolean unusedFlagU;
   public static boolean unusedFlagV;
   public static boolean unusedFlagW;
   public static final String mainSpritesFile = "main_file_sprites";
   public static final boolean unusedFlagX = true;
   public static final boolean unusedFlagY = true;
   public static final boolean unusedFlagZ = true;
   public static final boolean unusedFlagAA = true;
   public static final boolean unusedFlagAB = false;
   public static final boolean unusedFlagAC = false;
   public static final boolean unusedFlagAD = false;
   public static final boolean unusedFlagAE = false;
   public static final boolean unusedFlagAF = false;
   public static final int colorPalette0 = 16776961;
   public static final int colorPalette1 = 23295;
   public static final int colorPalette2 = 16762368;
   public static final int colorPalette3 = 15919966;
   public static final int colorPalette4 = 16777215;
   public static final int colorPalette5 = 16750623;
   public static final int colorPalette6 = 0;
   public static final int colorPalette7 = 13150820;
   public static final int colorPalette8 = 16658944;
   public static final int colorPalette9 = 8388608;
   public static final int colorPalette10 = 128;
   public static final int colorPalette11 = 655104;
   public static final int colorPalette12 = 4633942;
   public static final String cacheDirName = ".cryptic/";
   public static final String dataDirName = ".cryptic-data/";
   /**
    * A final field with no initializer, so it must be assigned exactly once, in the static block.
    */
   public static final File settingsFile;
   public static boolean unusedFlagAG;
   public static final boolean unusedFlagAH = true;
   public static final String startingMode = "SpawnPVP";
   public static boolean unusedFlagAI;
   public static boolean unusedFlagAJ;
   public static boolean unusedFlagAK;
   public static boolean unusedFlagAL;
   public static boolean unusedFlagAM;
   public static boolean unusedFlagAN;
   public static final int unusedNumberC = 18;
   public static final int unusedNumberD = 0;
   public static final boolean unusedFlagAO = true;
   public static final int TYPE_0 = 0;
   public static final int TYPE_1 = 1;
   public static final int TYPE_2 = 2;
   public static final int TYPE_3 = 3;
   public static final int TYPE_4 = 4;
   public static final int TYPE_5 = 5;
   public static boolean unusedFlagAP;

   static {
      // Runs once when the class loads, so these values are set before any getter or
      // buildSettingsInterface reads them.
      unusedFlagA = false;
      unusedFlagB = true;
      unusedLevel = 0;
      unusedFlagC = true;
      unusedFlagD = true;
      unusedFlagE = false;
      unusedFlagF = false;
      unusedFlagG = false;
      effectVolume = 127;
      ambientVolume = 127;
      musicVolume = 117;
      unusedFlagH = true;
      unusedFlagI = false;
      // With liveBuild true, getEnvironment returns "LIVE" and getServerHost falls back to an
      // empty string when no server.host property is set.
      liveBuild = true;
      unusedLevelA = 219;
      unusedFlagJ = false;
      unusedFlagK = false;
      unusedFlagL = false;
      titleImages = new String[]{
              "title.jpg"
      };
      titleSpriteNames = new String[]{
              "logo", "logo_deadman_mode", "logo_seasonal_mode", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6", "sl_back", "sl_flags", "sl_arrows", "sl_stars", "sl_button"
      };
      speedrunSpriteNames = new String[]{
              "logo_speedrunning"
      };
      gameMode = "NORMAL";
      modeIndex = 0;
      // Starts as "LOCAL" even though liveBuild is true, and keeps that value until getEnvironment
      // overwrites it.
      environmentName = "LOCAL";
      unusedFlagO = false;
      unusedFlagP = false;
      unusedFlagQ = true;
      unusedFlagR = true;
      unusedLevelB = 714;
      unusedFlagS = true;
      unusedFlagT = true;
      unusedFlagU = true;
      unusedFlagV = true;
      unusedFlagW = true;
      // The path is resolved against the user.home property at class load, so changing that
      // property later does not move this file.
      settingsFile = new File(System.getProperty("user.home"), ".Zaryte202");
      unusedFlagAG = false;
      unusedFlagAI = false;
      unusedFlagAJ = false;
      unusedFlagAK = false;
      unusedFlagAL = false;
      unusedFlagAM = true;
      unusedFlagAN = false;
      unusedFlagAP = false;
   }

   /**
    * Returns the environment name and also stores it in environmentName. Callers that read the
    * field directly should call this first.
    */
   public static String getEnvironment() {
      if (liveBuild) {
         ClientSettings.environmentName = "LIVE";
         return "LIVE";
      } else {
         ClientSettings.environmentName = "LOCAL";
         return "LOCAL";
      }
   }

   /**
    * Returns configured game server hostname mainly tied to the environment
    */
   public static String getServerHost() {
      return System.getProperty("server.host", liveBuild ? "" : "localhost");
   }

   /**
    * Returns configured game server hostname mainly tied to the environment
    */
   public static String getDefaultHost() {
      // Unlike getServerHost, this ignores the server.host property and depends only on liveBuild.
      return liveBuild ? "" : "localhost";
   }

   /**
    * Returns the game server port.
    */
   public static int getWorldPort() {
      // Fixed values with no property override. The alternate port below is two higher.
      return 43595;
   }

   public static int getAltWorldPort() {
      return 43597;
   }

   public String getRememberedUsername() {
      return "";
   }

   public void setRememberedUsername(String username) {
   }

   public int getSoundEffectVolume() {
      return effectVolume;
   }

   /**
    * Stores the value as given, with no range check. Because the field is static, the change shows
    * on every instance.
    */
   public void setSoundEffectVolume(int volume) {
      effectVolume = volume;
   }

   @Override
   public int getAreaSoundEffectVolume() {
      return ambientVolume;
   }

   public void setAreaSoundEffectVolume(int volume) {
      ambientVolume = volume;
   }

   public int getMusicVolume() {
      return musicVolume;
   }

   public void setMusicVolume(int volume) {
      musicVolume = volume;
   }

   public boolean getHideUsername() {
      return false;
   }


    /**
     * Builds root 50290 with four children: a background sprite, a title, a button and the scroll
     * area 50010. It then fills the scroll area with two children per SettingData entry, a hover
     * label and a toggle, placed in rows 20 pixels apart.
     */
    public static void buildSettingsInterface(Font[] lookups) {
        Widget client_settings = addInterface(50290);

        addSprite(50291, 164);

        addText(50292, "Client settings", lookups, 0, 16750623);

        addButton(50293, 895, 895, true);

        client_settings.setChildCount(4);

        client_settings.setChild(0, 50291, 3, 42);

        client_settings.setChild(1, 50292, 11, 48);

        client_settings.setChild(2, 50293, 170, 48);

        // Child 3 refers to id 50010 before that widget is created just below. The link is made by
        // id, so the creation can follow.
        client_settings.setChild(3, 50010, 1, 60);

        Widget scroll = addTabInterface(50010);

        scroll.contentType = 0;
        scroll.actionType = 0;
        scroll.width = 165;
        scroll.height = 145;
        // The content height matches the row layout. With 10 settings, rows start at y = 5, 25,
        // ... 185, and the height is 10 * 20 + 5 = 205.
        scroll.scrollHeight = SettingData.values().length * 20 + 5;

        int y = 5;

        int count = SettingData.values().length;
        // Two children per setting: the label and its toggle
        scroll.setChildCount(count * 2);

        int index = 0;

        for (int i = 0; i < count; i++) {

            // forOrdinal can return null. In that case the row still gets a label, "None", and a
            // config id, so the child count set above stays filled.
            SettingData data = SettingData.forOrdinal(i);

            String label = (data == null ? "None" : data.setting);

            // Labels use ids 50301 + i and toggles use 50350 + i. The two ranges stay apart only
            // while there are at most 49 settings.
            addHoverText(50301 + i,
                    label,
                    "Toggle " + label,
                    lookups,
                    0,
                    0xd46e08,
                    false,
                    true,
                    168,
                    0xffffff);

            scroll.setChild(index++,
                    50301 + i,
                    30,
                    (y + 2));

            // The config id comes from the setting. When data is null it falls back to 900 + i, so
            // row 3 would use 903.
            addToggleButton(50350 + i,
                    50300,
                    491,
                    641,
                    "Toggle " + label,
                    (data == null ? 900 + i : data.configId()),
                    0,
                    1);

            scroll.setChild(index++,
                    50350 + i,
                    12,
                    y - 1);


            // This step must stay equal to the 20 in the scrollHeight formula, or the last rows
            // would fall outside the scrollable height.
            y += 20;

        }

    }

}
