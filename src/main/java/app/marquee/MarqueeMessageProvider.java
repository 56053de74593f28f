/*
 * Declares one method through which an implementer supplies marquee text.
 */
package app.marquee;

public interface MarqueeMessageProvider {

  CharSequence marqueeMessage();

}
