/*
 * Manages the plugin's language files. On load it copies each YAML file found under languages/ in
 * the plugin jar into a language folder in the data folder, unless a copy already exists. It then
 * lists that folder's files as the available languages and activates the one named by the plugin
 * config's language key. Switching language writes that key, loads the YAML file into config,
 * clears the Messenger string cache and rebuilds the GUI inventories. Lookups turn & into the
 * color byte and replace a few placeholders with symbols. enable() must run before load(), because
 * load() fills the list that enable() creates.
 */
package de.dratelor.challenges.language;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.utils.Manager;
import de.dratelor.challenges.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager extends Manager {

    /*
     * Variables
     */

    //Final
    private final static String configPath = "language";

    //Normal
    private File file;
    /**
     * YAML of the active language. It stays null until setLanguage succeeds, so string lookups
     * need a language to be set first.
     */
    private FileConfiguration config;
    private String currentLanguage;
    private String languagesPath;

    /**
     * Holds file names with their extension, such as "EN_en.yml", which is why the membership
     * checks append ".yml" to a language name.
     */
    private List<String> availableLanguages;
    /**
     * Maps a bundled file's bare name to its resource path inside the jar, for example "EN_en.yml"
     * to "languages/EN_en.yml" for a file directly in that folder.
     */
    private HashMap<String, String> languageFilePaths;

    /*
     * Constructor
     */

    public LanguageManager(@Nonnull ChallengeSystem main) {
        super(main);
    }

    /*
     * Methods
     */

    @Override
    public void enable() {
        availableLanguages = new ArrayList<>();
        languageFilePaths = new HashMap<>();
    }

    @Override
    public void load() {
        this.languagesPath = main.getDataFolder().getPath() + "/" + configPath;
        this.languageFilePaths = new HashMap<>();

        File folder = new File(languagesPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The order of these steps matters. Bundled paths must be mapped before copying, and the
        // copies must exist before the folder is listed, or a fresh install would find no
        // languages.
        setLanguageFilePaths();
        copyFilesFromPlugin();

        updateAvailableLanguages();
        // Runs last because it checks the configured name against availableLanguages.
        loadLanguageFromConfig();
    }

    @Override
    public void disable() {

    }

    public FileConfiguration getConfig() {
        return config;
    }

    public String getLanguage() {
        return currentLanguage;
    }

    public List<String> getAvailableLanguages() {
        return availableLanguages;
    }

    public List<String> getAvailableLanguageNames() {
        List<String> names = new ArrayList<>();

        for (String lang : getAvailableLanguages()) {
            names.add(lang.replace(".yml", ""));
        }
        return names;
    }

    /**
     * Takes the name without ".yml". An unknown name returns false and changes nothing.
     */
    public boolean setLanguage(String languageName) {
        if (!availableLanguages.contains(languageName + ".yml")) {
            return false;
        }

        //Wenn die Sprache gefunden wurde, Sprache setzen
        this.currentLanguage = languageName;
        // The key is saved and then reloaded, so the plugin config on disk and in memory agree.
        main.getConfig().set(configPath, languageName);
        main.saveConfig();
        main.reloadConfig();
        setLanguageFile(languageName + ".yml");
        // The cache is cleared after the new file is loaded, so no string from the old language is
        // served. The inventories are rebuilt after that, so their texts come from the new file.
        Messenger.clearCache();

        //Inventare neu bauen / Properties Inventar neu bauen
        ChallengeSystem.getChallengeManager().getGuiManager().buildInventories();
        ChallengeSystem.getChallengeManager().buildPropertiesInventory();

        return true;
    }

    public void saveLanguageConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("Couldn't save language file!");
        }
    }

    private void loadLanguageFromConfig() {
        // A stored "DE_de" is used if DE_de.yml is in the folder. A missing key gives null, so
        // "null.yml" is not found and the code falls back to EN_en.
        String l = main.getConfig().getString(configPath);
        if (availableLanguages.contains(l + ".yml")) {
            setLanguage(l);
        } else {
            setLanguage("EN_en");
        }
        Bukkit.getLogger().info("Loaded language from " + currentLanguage + ".yml");
    }

    /**
     * Example: "&aReady {arrow}" becomes the color byte followed by "aReady »". A missing key
     * returns a notice with color code 4 that names the key, so callers never receive null.
     */
    public String getConvertedStringFromConfig(String configString) {
        String value = config.getString(configString);
        if (value == null)
            return Utils.colorByte + "4N/A (check language file, missing String: " + configString + ")";

        return value.replace("&", Utils.colorByte)
                .replace("{arrow}", "»")
                .replace("{dot}", "●")
                .replace("{arrow2}", "➥")
                .replace("{x}", "✘");
    }

    public List<String> getConvertedStringListFromConfig(String configString) {
        List<String> s = new ArrayList<>();
        // A key that is missing or holds a single value yields a one-element list containing the
        // N/A notice.
        if (!config.isList(configString)) {
            s.add(Utils.colorByte + "4N/A (check language file, missing String: " + configString + ")");
            return s;
        }
        for (String a : config.getStringList(configString)) {
            a = a.replace("&", Utils.colorByte)
                    .replace("{arrow}", "»")
                    .replace("{dot}", "●")
                    .replace("{arrow2}", "➥")
                    .replace("{x}", "✘");
            s.add(a);
        }


        return s;
    }

    public void updateAvailableLanguages() {
        // Cleared first so repeated calls don't add duplicates. Only regular files count, so
        // subfolders are skipped.
        this.availableLanguages.clear();
        for (File file : new File(languagesPath).listFiles()) {
            if (file.isFile()) {
                availableLanguages.add(file.getName());
            }
        }
        Bukkit.getLogger().info("Found " + availableLanguages.size() + " available language files!");
    }

    public void setLanguageFilePaths() {
        try {
            List<Path> result = getPathsFromResourceJAR("languages");
            for (Path path : result) {
                String filePathInJAR = path.toString();
                // ClassLoader resource names take no leading slash, so one is dropped when
                // present.
                if (filePathInJAR.startsWith("/")) {
                    filePathInJAR = filePathInJAR.substring(1, filePathInJAR.length());
                }
                // Keyed by bare file name, so two bundled files with the same name in different
                // subfolders leave only one entry.
                languageFilePaths.put(path.getFileName().toString(), filePathInJAR);
            }
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
        }
    }

    private void setLanguageFile(String languageFile) {
        if (!main.getDataFolder().exists()) {
            main.getDataFolder().mkdir();
        }
        file = new File(languagesPath, languageFile);
        // A copy is made only when the file is missing, so edits to an existing file are kept.
        if (!file.exists()) {
            //Datei existiert nicht, also in den Plugin Ordner kopieren
            copyLanguageFileToFolder(languageFile);
        }

        // The loaded file is written back at once through saveLanguageConfig.
        this.config = YamlConfiguration.loadConfiguration(file);
        config.options().copyDefaults(true);
        saveLanguageConfig();
    }

    private void copyFilesFromPlugin() {
        for (String languageFile : languageFilePaths.keySet()) {
            copyLanguageFileToFolder(languageFile);
        }
    }

    private void copyLanguageFileToFolder(String languageFile) {
        // Existing files are never overwritten.
        if (!new File(languagesPath, languageFile).exists()) {
            convertInputStreamToResourceFile(getFileFromResourceAsStream(languageFilePaths.get(languageFile)), languageFile);
        }
    }

    private File convertInputStreamToResourceFile(InputStream stream, String languageFile) {
        File file = new File(languagesPath + "/" + languageFile);
        try {
            FileUtils.copyInputStreamToFile(stream, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private InputStream getFileFromResourceAsStream(String filePath) {
        ClassLoader classLoader = getClass().getClassLoader();

        InputStream inputStream = classLoader.getResourceAsStream(filePath);

        if (inputStream == null) {
            throw new IllegalArgumentException("File not found: " + filePath + " (If this is a reload, please restart the Server)");
        } else {
            return inputStream;
        }
    }

    /**
     * Lists all regular files below the given folder inside the plugin jar.
     */
    private List<Path> getPathsFromResourceJAR(String folder) throws URISyntaxException, IOException {
        String jarPath = Utils.getJarPath();
        URI uri = URI.create(jarPath);
        List<Path> result;

        // Opens the jar as a zip file system, which closes when the block ends. The caller only
        // reads the paths' string forms.
        try (FileSystem fs = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
            result = Files.walk(fs.getPath(folder))
                    .filter(Files::isRegularFile)
                    .collect(Collectors.toList());
        }
        return result;
    }


}
