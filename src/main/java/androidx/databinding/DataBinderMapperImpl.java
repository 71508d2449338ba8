package androidx.databinding;

/**
 * Hand-written stand-in for the class the data-binding annotation processor generates.
 * DataBindingUtil does {@code new DataBinderMapperImpl()} in this package.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garrilix.feed.DataBinderMapperImpl());
  }
}
