/*
 * Defines the two required command-line options, an output directory and a target file. Each
 * constant builds its own Commons CLI Option whose long name is the constant's name(), so option
 * values can be looked up by that name.
 */
package jp.ac.selvevia.ddbj.jga.foldex.bean;

import org.apache.commons.cli.Option;

/**
 * Options for Foldex
 */
public enum FoldexOptions {
  output {
    @Override
    public Option getOption() {
      return Option.builder("o").longOpt(name()).desc("path to output directory")
          .required().hasArg().argName("directory path").type(String.class).build();
    }
  },
  target {
    @Override
    public Option getOption() {
      return Option.builder("t").longOpt(name()).desc("path to target file")
          .required().hasArg().argName("file path").type(String.class).build();
    }
  };

  public abstract Option getOption();

}
