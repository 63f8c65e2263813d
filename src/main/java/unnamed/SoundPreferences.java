package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * The sound settings kept between runs: whether music plays, and the music, effect and area
 * volumes of ClientSettings. Stored as key=value lines in the settings file.
 */
public class SoundPreferences {
	public boolean musicEnabled = true;
	final File file;

	public SoundPreferences(File file) {
		this.file = file;
	}

	/** The file's lines; none when it is missing or unreadable. */
	private Properties read() {
		Properties values = new Properties();
		try (Reader in = new FileReader(this.file)) {
			values.load(in);
		} catch (IOException e) {
			// A read that fails partway drops what was loaded, so every key falls back to its
			// current value.
			values.clear();
		}
		return values;
	}

	/** Reads the values back; those the file lacks stay as they are. */
	public void load() {
		Properties values = this.read();
		// Any value but "true" in some letter case reads as false.
		this.musicEnabled = Boolean.parseBoolean(values.getProperty("music", "" + this.musicEnabled));
		// A value that is not a whole number throws NumberFormatException out of load.
		ClientSettings.musicVolume = Integer.parseInt(values.getProperty("musicVolume", "" + ClientSettings.musicVolume));
		ClientSettings.effectVolume = Integer.parseInt(values.getProperty("effectVolume", "" + ClientSettings.effectVolume));
		// The file key is "areaVolume"; renaming it would lose the values already saved.
		ClientSettings.ambientVolume = Integer.parseInt(values.getProperty("areaVolume", "" + ClientSettings.ambientVolume));
	}

	/** Writes the values, keeping any other lines of the file. */
	public void save() {
		// Reading first keeps any keys besides these four when the file is rewritten.
		Properties values = this.read();
		values.setProperty("music", "" + this.musicEnabled);
		values.setProperty("musicVolume", "" + ClientSettings.musicVolume);
		values.setProperty("effectVolume", "" + ClientSettings.effectVolume);
		values.setProperty("areaVolume", "" + ClientSettings.ambientVolume);
		try (Writer out = new FileWriter(this.file)) {
			values.store(out, "sound");
		} catch (IOException e) {
			System.out.println("Sound settings not saved: " + e.getMessage());
		}
	}
}
