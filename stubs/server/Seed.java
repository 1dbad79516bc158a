// Part of the stand-in for the app's backend (see StandInServer): reads seed.json, the one data file it
// ships (users and, for later areas, their content). Looked up on the class path (the build copies
// stubs/server/seed.json there), then at stubs/server/seed.json under the working folder.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class Seed {

    private Seed() {
    }

    static JsonObject load() throws IOException {
        try (InputStream in = Seed.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return parse(in.readAllBytes());
            }
        }
        Path file = Paths.get("stubs", "server", "seed.json");
        if (Files.isRegularFile(file)) {
            return parse(Files.readAllBytes(file));
        }
        throw new IOException("seed.json not found (class path server/seed.json or " + file.toAbsolutePath() + ")");
    }

    private static JsonObject parse(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
