package app.device.api;

import app.device.ItemGroup;

import java.util.ArrayList;

/**
 * The region catalog (implemented by RegionCatalog).
 */
public interface SiteProvider {

    ArrayList<ItemGroup> getSites();
}
