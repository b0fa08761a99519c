package com.lantenix.shayrihnd;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantenix.shayrihnd.Util.InitAPI;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import apiserver.ApiServer;

/** The server replacement, in-process on InitAPI's port, loaded with the sample data. */
public final class TestServer {

    public static final File SAMPLE = new File("stubs/server/sample-data.json");
    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the server once per run, or loads the sample data again. */
    public static void fresh() throws IOException {
        if (server == null) {
            server = ApiServer.start(URI.create(InitAPI.MainUrl).getPort(), SAMPLE);
        } else {
            server.load(SAMPLE);
        }
    }

    /** Stops the server, so requests fail as on a network error; fresh() starts it again. */
    public static void down() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Loads the sample data with a change, written to a file under target/. */
    public static void freshWith(Consumer<JsonObject> change) throws IOException {
        fresh();
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(SAMPLE.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        File file = new File("target/test-data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.load(file);
    }
}
