// Stand-in for the net.runelite mapping annotation of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ObfuscatedSignature {
	String descriptor();

	String garbageValue() default "";
}
