// The stand-in host's look-up of resource files on the class path.
package host;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Resources {
    private Resources() {}

    // Names (without the suffix) of the files directly in a class-path folder such as "data/minecraft/dimension/".
    public static List<String> list(String folder, String suffix) throws IOException {
        List<String> out = new ArrayList<>();
        for (URL url : Collections.list(Resources.class.getClassLoader().getResources(folder))) {
            try {
                Path dir;
                FileSystem jar = null;
                if ("jar".equals(url.getProtocol())) {
                    jar = FileSystems.newFileSystem(url.toURI(), Map.of());
                    dir = jar.getPath(folder);
                } else dir = Paths.get(url.toURI());
                try (Stream<Path> files = Files.list(dir)) {
                    files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(suffix))
                            .forEach(n -> out.add(n.substring(0, n.length() - suffix.length())));
                } finally {
                    if (jar != null) jar.close();
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        Collections.sort(out);
        return out;
    }
}
