package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server routes of the file store (the host UFileOptions.STORE names): PUT stores an upload under its
 * key, GET serves it back (or a file of stubs/server/files/, which seeds the store).
 */
class FileStore {
    static final String HOST = "patientsabt.files.example";
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static File seedDir;

    static void register(StandInServer s, File seedDir) {
        FileStore.seedDir = seedDir;
        s.on("PUT", HOST, "{key}", r -> {
            FILES.put(r.vars.get("key"), r.body);
            return StandInServer.reply(200, "ok").fluentPut("key", r.vars.get("key"));
        });
        s.on("GET", HOST, "{key}", r -> {
            byte[] b = file(r.vars.get("key"));
            return b == null ? new StandInServer.Res(404, StandInServer.reply(404, "no such file"))
                    : new StandInServer.Res(200, b, "application/octet-stream");
        });
    }

    /** A file of the store (an upload, or a seed file), or null. */
    static byte[] file(String key) throws IOException {
        byte[] b = FILES.get(key);
        File f = new File(seedDir, key);
        return b != null ? b : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }
}
