package app.list.focus;

import com.dalnedex.app.data.repository.SearchPageInfo;

/** Returns the repository instance. */
public interface DataSourceProvider {
    /**
     * The return type is SearchPageInfo, whatever the method name suggests.
     */
    SearchPageInfo getRepository();
}
