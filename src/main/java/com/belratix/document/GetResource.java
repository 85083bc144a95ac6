package com.belratix.document;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * A UTF-8 properties resource (name + ".properties", looked up on the class path, else as a file)
 * whose values are comma-separated lists.
 */
public class GetResource {
    private final Properties properties = new Properties();

    public GetResource(String name) {
        String path = name + ".properties";
        try {
            InputStream in = GetResource.class.getClassLoader().getResourceAsStream(path);
            if (in == null) {
                in = new FileInputStream(path);
            }
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            properties.load(reader);
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + path, e);
        }
    }

    /** The list under key, or null when there is none. */
    public String[] getStringOne(String key) {
        String value = properties.getProperty(key);
        return value == null ? null : value.split(",");
    }
}
