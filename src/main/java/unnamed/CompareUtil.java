package unnamed;

import java.nio.charset.Charset;
import java.util.Comparator;

public class CompareUtil {

	/**
	 * The name hash of the archive indexes: h = 31 * h + b over the name's cp1252 bytes.
	 */
	public static int hashName(String name) {
		int hash = 0;
		// Characters cp1252 cannot map become '?' bytes. Masking with 0xFF adds each byte as 0 to
		// 255, and the hash overflow wraps. Example: "ab" is 97 * 31 + 98 = 3105.
		for (byte b : name.getBytes(Charset.forName("windows-1252"))) {
			hash = hash * 31 + (b & 0xFF);
		}
		return hash;
	}

	public static int compare(String a, String b, Comparator<String> comparator) {
		return comparator.compare(a, b);
	}
}
