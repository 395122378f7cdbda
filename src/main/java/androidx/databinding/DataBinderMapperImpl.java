package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates, as a data-binding build generates it. It merges
 * the mapper of the module that holds the bindings (com.cloud.mobilecloud), which brings in the
 * mappers it depends on. The module's mapper is named, not referenced, so that MergedDataBinderMapper
 * loads it on the first layout it does not know yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.cloud.mobilecloud");
  }
}
