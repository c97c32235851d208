// Stand-in for the game client with Fabric Loader and REI: it loads a game folder as the host would, starts the
// mod's rei_client entrypoint, and prints what each category shows.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.common.display.Display;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.Ingredient;
import net.minecraft.IntegratedServer;
import net.minecraft.LootManager;
import net.minecraft.NetworkHandler;
import net.minecraft.Recipe;
import net.minecraft.RecipeEntry;
import net.minecraft.RecipeManager;
import net.minecraft.Registry;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_52;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

public final class Main {
    private Main() {
    }

    /** Takes the game folder. */
    public static void main(String[] args) throws Exception {
        // Unlike the real client, which parses named options such as --gameDir and opens a window,
        // this takes the folder as the first bare argument and prints to standard output.
        System.out.print(run(Path.of(args[0])));
    }

    /** Starts the host on a game folder, runs the mod's rei_client entrypoints and gives what the categories show. */
    public static String run(Path game) throws Exception {
        JsonObject modJson = start(game);
        CategoryRegistry categories = new CategoryRegistry();
        DisplayRegistry displays = new DisplayRegistry();
        List<REIClientPlugin> plugins = new ArrayList<>();
        for (JsonElement entrypoint : modJson.getAsJsonObject("entrypoints").getAsJsonArray("rei_client")) {
            plugins.add((REIClientPlugin) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance());
        }
        // Only registerCategories and registerDisplays are called here, unlike REI, which also
        // calls other plugin hooks such as registerEntries and registerScreens.
        plugins.forEach(plugin -> plugin.registerCategories(categories));
        plugins.forEach(plugin -> plugin.registerDisplays(displays));
        StringBuilder out = new StringBuilder();
        for (DisplayCategory<?> category : categories.all()) {
            out.append("== ").append(category.getTitle().getString()).append('\n');
            for (Display display : displays.all()) {
                if (display.getCategoryIdentifier().equals(category.getCategoryIdentifier())) show(category, display, out);
            }
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Display> void show(DisplayCategory<T> category, Display display, StringBuilder out) {
        T shown = (T) display;
        Rectangle bounds = new Rectangle(0, 0, category.getDisplayWidth(shown), category.getDisplayHeight());
        out.append("--\n");
        for (Widget widget : category.setupDisplay(shown, bounds)) {
            if (!widget.toString().isEmpty()) out.append(widget).append('\n');
        }
    }

    /**
     * Loads the game folder: the mods, the registries, the language, the recipes and, when the folder holds
     * world/datapacks, the integrated server. Gives the project's own fabric.mod.json.
     */
    public static JsonObject start(Path game) throws Exception {
        Path ownRoot = Path.of(Main.class.getClassLoader().getResource("fabric.mod.json").toURI()).getParent();
        JsonObject modJson = json(ownRoot.resolve("fabric.mod.json"));
        List<Path> roots = new ArrayList<>(List.of(ownRoot));
        roots.addAll(folders(game.resolve("mods")));
        List<ModContainer> mods = new ArrayList<>();
        for (Path root : roots) mods.add(new ModContainer(json(root.resolve("fabric.mod.json")).get("id").getAsString(), root));
        new FabricLoader(mods);

        // The game's own items are registered first; the ones the folder lists join them.
        Objects.requireNonNull(class_1802.field_8162);
        register(class_7923.field_41178, game.resolve("items.txt"), class_1792::new);
        register(class_7923.field_41177, game.resolve("entity_types.txt"), class_1299::new);

        List<RecipeEntry> smelting = new ArrayList<>();
        for (Path root : roots) {
            resources(root.resolve("assets"), "lang", (id, lang) -> {
                if (id.endsWith(":en_us")) lang.entrySet().forEach(e -> class_5250.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            });
            resources(root.resolve("data"), "recipes", (id, recipe) -> {
                if (recipe.get("type").getAsString().equals("minecraft:smelting")) smeltingRecipe(recipe).ifPresent(smelting::add);
            });
        }

        IntegratedServer server = null;
        Path datapacks = game.resolve("world/datapacks");
        if (Files.isDirectory(datapacks)) {
            // The datapacks' loot tables are loaded after the mods', over them.
            Map<class_2960, class_52> tables = new LinkedHashMap<>();
            List<Path> sources = new ArrayList<>(roots);
            sources.addAll(folders(datapacks));
            for (Path source : sources) {
                resources(source.resolve("data"), "loot_tables", (id, table) -> tables.put(new class_2960(id), new class_52(table)));
            }
            server = new IntegratedServer(new LootManager(tables));
        }
        new class_310(server, new NetworkHandler(new RecipeManager(smelting)));
        return modJson;
    }

    /** An ingredient is {"item": id} or a list of those; the result is an id or {"item": id}. */
    private static Optional<RecipeEntry> smeltingRecipe(JsonObject recipe) {
        JsonElement input = recipe.get("ingredient");
        List<class_1799> stacks = new ArrayList<>();
        for (JsonElement choice : input.isJsonArray() ? input.getAsJsonArray() : List.of(input)) {
            item(choice.getAsJsonObject().get("item").getAsString()).ifPresent(item -> stacks.add(new class_1799(item)));
        }
        JsonElement result = recipe.get("result");
        String resultId = (result.isJsonObject() ? result.getAsJsonObject().get("item") : result).getAsString();
        return item(resultId).map(item ->
            new RecipeEntry(new Recipe(List.of(new Ingredient(stacks.toArray(class_1799[]::new))), new class_1799(item))));
    }

    private static Optional<class_1792> item(String id) {
        return class_7923.field_41178.method_17966(new class_2960(id));
    }

    private static <T> void register(Registry<T> registry, Path list, Supplier<T> create) throws IOException {
        if (!Files.exists(list)) return;
        for (String line : Files.readAllLines(list)) {
            if (!line.isBlank()) registry.register(new class_2960(line.strip()), create.get());
        }
    }

    /** Each namespace's files under <root>/<namespace>/<folder>, by "namespace:path" without ".json". */
    private static void resources(Path root, String folder, BiConsumer<String, JsonObject> use) throws IOException {
        for (Path namespace : folders(root)) {
            Path dir = namespace.resolve(folder);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                    String path = dir.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                    use.accept(namespace.getFileName() + ":" + path, json(file));
                }
            }
        }
    }

    private static List<Path> folders(Path parent) throws IOException {
        if (!Files.isDirectory(parent)) return List.of();
        try (Stream<Path> children = Files.list(parent)) {
            return children.filter(Files::isDirectory).sorted().toList();
        }
    }

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
