package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates, as a data-binding build generates it: it merges
 * the mapper of the module that holds the bindings, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cloud.mobilecloud.DataBinderMapperImpl());
  }
}
