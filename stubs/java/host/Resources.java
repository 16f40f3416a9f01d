// The stand-in host's look-up of resource files on the class path.
package host;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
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
            URI uri = URI.create(url.toString());
            try (FileSystem jar = url.getProtocol().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                 Stream<Path> files = Files.list(jar != null ? jar.getPath(folder) : Path.of(uri))) {
                files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(suffix)).forEach(n -> out.add(n.substring(0, n.length() - suffix.length())));
            }
        }
        Collections.sort(out);
        return out;
    }
}
