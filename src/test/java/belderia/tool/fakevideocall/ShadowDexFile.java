/*
 * Replaces DexFile.entries with a walk of target/classes, relative to the working directory, and
 * turns each .class file's relative path into a class name.
 */
package belderia.tool.fakevideocall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * Stands in for the device's dex file under Robolectric, where DexFile's native part is empty:
 * Sugar finds its tables by listing the app's classes, here those under target/classes.
 * Registered for every run in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        Path root = Paths.get("target/classes");
        // try-with-resources closes the walk's directory handles; the names are collected into a
        // list before that happens.
        try (Stream<Path> files = Files.walk(root)) {
            return Collections.enumeration(files.map(f -> root.relativize(f).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                    .collect(Collectors.toList()));
        }
    }
}
