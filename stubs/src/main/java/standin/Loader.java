// Stand-in for Fabric Loader: a Java agent that boots the real Mixin, applies the mixin configs that each
// fabric.mod.json names, weaves every class that loads, and starts the mods' entrypoints at game start.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Loader {
    private static final List<String> MAIN_ENTRYPOINTS = new ArrayList<>();
    private static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();
    private static boolean started;

    private Loader() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                // Entrypoints are read only as class-name strings; Fabric Loader also accepts
                // objects with a value and an adapter, which getAsString rejects here.
                addAll(entrypoints == null ? null : entrypoints.get("main"), MAIN_ENTRYPOINTS);
                addAll(entrypoints == null ? null : entrypoints.get("client"), CLIENT_ENTRYPOINTS);
                // Fabric Loader treats mixins as optional and accepts objects naming a config and
                // an environment; here each entry must be a string and a missing array throws.
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || type != null || name.startsWith("java/") || name.startsWith("jdk/")
                        || name.startsWith("sun/") || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/") || name.startsWith("com/google/")) {
                    return null;
                }
                String className = name.replace('/', '.');
                return transformer.transformClassBytes(className, className, bytes);
            }
        });
    }

    private static void addAll(JsonElement element, List<String> into) {
        if (element != null) {
            element.getAsJsonArray().forEach(entry -> into.add(entry.getAsString()));
        }
    }

    /** Game start: the mods' main entrypoints, then their client ones (once a JVM). */
    public static synchronized void startGame() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (String name : MAIN_ENTRYPOINTS) {
                ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
            }
            for (String name : CLIENT_ENTRYPOINTS) {
                ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start an entrypoint", e);
        }
    }
}
