/*
 * Reads a whole resource through a HuffmanInputStream built on the given context, gathers the
 * bytes in memory and passes them to Image.createImage.
 */
package app.bulldozer.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    public static Image loadImage(String resourcePath, HuffmanTree context) {
	// The path is resolved through the context object's class; the leading slash makes it relative
	// to the classpath root.
	InputStream input = context.getClass().getResourceAsStream(resourcePath);
	HuffmanInputStream decoder = new HuffmanInputStream(input, context);
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	byte[] buffer = new byte[512];
	try {
	    int bytesRead;
	    while (-1 != (bytesRead = decoder.read(buffer)))
		output.write(buffer, 0, bytesRead);
	    output.flush();
	    decoder.close();
	    ByteArrayInputStream byteInput = new ByteArrayInputStream(output.toByteArray());
	    return Image.createImage(byteInput);
	} catch (IOException error) {
	    error.printStackTrace();
	}

	// Reached only after an IOException, whose trace is printed; the caller then gets null.
	return null;
    }
}
