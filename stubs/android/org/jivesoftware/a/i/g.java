// Stand-in: an obfuscated file-transfer callback: a(file name, file path, description) when a file has been received.
package org.jivesoftware.a.i;

public interface g {
	void a(String fileName, String filePath, String description);
}
