/*
 * Deletes a file or a whole directory tree, removing children before their parents.
 */
package dev.allevia.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public final class FileSystemUtils {
    private FileSystemUtils() {
    }

    public static void deleteRecursively(Path path) throws IOException {
        // A missing path is a no-op rather than an error.
        if (Files.notExists(path)) {
            return;
        }

        try (Stream<Path> stream = Files.walk(path)) {
            // Reverse order puts each child path before its parent, so every directory is already
            // empty when its turn comes.
            stream.sorted(Comparator.reverseOrder()).forEach(currentPath -> {
                try {
                    Files.deleteIfExists(currentPath);
                } catch (IOException exception) {
                    // The lambda cannot throw a checked exception, so it is wrapped here and
                    // unwrapped below to rethrow the original IOException.
                    throw new RuntimeException(exception);
                }
            });
        } catch (RuntimeException exception) {
            if (exception.getCause() instanceof IOException ioException) {
                throw ioException;
            }
            throw exception;
        }
    }
}
