package app.printer;

import logprinter.FileLogConfig;

/**
 * Writes each formatted line to the log files in the builder's folder, rotated by size, count and
 * age: the rotating file printer of the app's log (logprinter.FileLogConfig) under the printer API.
 */
public final class FilePrinter extends BasePrinter {

  public static final class Builder extends BasePrinter.Builder {

    public Builder(String dir) {
      super(dir);
    }
  }

  private final FileLogConfig file;

  public FilePrinter(BasePrinter.Builder builder) {
    super(builder);
    FileLogConfig.Builder fileBuilder = new FileLogConfig.Builder(builder.dir);
    fileBuilder.setMaxFileSize(builder.maxFileSize);
    fileBuilder.setMaxBackups(builder.maxFileCount);
    fileBuilder.setMaxAgeDays(builder.maxFileDays);
    this.file = new FileLogConfig(fileBuilder);
  }

  @Override
  public void print(int level, int pid, String threadName, String group, String message) {
    file.print(level, pid, threadName, group, format(level, pid, threadName, group, message));
  }
}
