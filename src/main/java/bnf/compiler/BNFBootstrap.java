/*
 * Builds, as Java objects, the grammar of the BNF notation itself, and main writes it with Java
 * object serialization to the file named by args[0]. grammar() calls add once per rule, in the
 * order the rules are listed. The small builders nest the way the notation does: a rule holds a
 * definitions list of alternatives, an alternative holds terms, a term holds a factor and an
 * optional excepted factor, and a factor holds a repeat count and a primary. Each meta extension
 * names an emitter class and passes it a string saying which construct it was reached from.
 */
package bnf.compiler;

import bnf.syntax.BNFSyntax;
import bnf.syntax.DefinitionsList;
import bnf.syntax.EmptySequence;
import bnf.syntax.GroupedSequence;
import bnf.syntax.MetaExtension;
import bnf.syntax.MetaIdentifier;
import bnf.syntax.OptionalSequence;
import bnf.syntax.RepeatedSequence;
import bnf.syntax.SingleDefinition;
import bnf.syntax.SyntacticFactor;
import bnf.syntax.SyntacticPrimary;
import bnf.syntax.SyntacticTerm;
import bnf.syntax.SyntaxRule;
import bnf.terminals.TerminalString;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Builds the BNF compiler's own grammar, the syntax of the BNF notation whose meta extensions call
 * the emitters in bnf.compiler.emitters, and writes it as a serialized BNFSyntax (bnf.bnfgo).
 * No grammar can compile the first bnf.bnfgo, so the build runs this class to make it.
 */
public class BNFBootstrap {

  /**
   * Needs args[0] as the target path; with no arguments the array access throws before any file is
   * opened.
   */
  public static void main(String[] args) throws IOException {
    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(args[0]));
    oos.writeObject(grammar());
    oos.close();
  }

  public static BNFSyntax grammar() {
    BNFSyntax syntax = new BNFSyntax("bnf syntax");
    // The last term pairs an empty sequence with "character" as its exception, so this rule's
    // definition ends with the empty sequence excepted by any character.
    add(syntax, "bnf syntax", seq(opt(seq(id("white space"))), id("syntax rule"), rep(seq(id("syntax rule"))),
        except(new EmptySequence(), id("character")), ext("BNFSyntaxEmitter", "Emit entire parse tree")));
    // Nothing is allowed between the definitions list and ";" because every syntactic primary
    // already takes its own trailing white space.
    add(syntax, "syntax rule", seq(id("meta identifier"), space(), str("="), space(), id("definitions list"),
        str(";"), space(), ext("SyntaxRuleEmitter", "syntax rule")));
    add(syntax, "definitions list", seq(id("single definition"),
        rep(seq(str("|"), space(), id("single definition"))), ext("DefinitionsListEmitter", "definitions list")));
    add(syntax, "single definition", seq(id("syntactic term"),
        rep(seq(str(","), space(), id("syntactic term"))), ext("SingleDefinitionEmitter", "single definition")));
    // Both branches of the group carry an extension, so the emitter is told whether a "- factor"
    // was present or absent before "syntactic term syntax" runs.
    add(syntax, "syntactic term", seq(id("syntactic factor"),
        group(seq(str("-"), space(), id("syntactic factor"), ext("SyntacticTermEmitter", "negative factor defined")),
              seq(ext("SyntacticTermEmitter", "negative factor empty"))),
        ext("SyntacticTermEmitter", "syntactic term syntax")));
    // Same pattern as the exception: either "integer *" or nothing, each branch telling
    // SyntacticFactorEmitter which case was parsed.
    add(syntax, "syntactic factor", seq(
        group(seq(id("integer"), space(), str("*"), space(), ext("SyntacticFactorEmitter", "repeat integer defined")),
              seq(ext("SyntacticFactorEmitter", "repeat integer empty"))),
        id("syntactic primary"), ext("SyntacticFactorEmitter", "syntactic factor")));
    // One digit then any more, so "0" and "12" are integers but an empty count is not.
    add(syntax, "integer", seq(id("digit"), rep(seq(id("digit"))), ext("SyntacticFactorEmitter", "integer syntax")));
    // Eight alternatives, each followed by optional white space. The empty sequence comes last
    // because it matches without consuming anything, and meta extension sits ahead of non terminal
    // since both start with a meta identifier.
    add(syntax, "syntactic primary", seq(group(seq(id("optional sequence")), seq(id("repeated sequence")),
        seq(id("grouped sequence")), seq(id("meta extension")), seq(id("non terminal")), seq(id("terminal string")),
        seq(id("special sequence")), seq(id("empty sequence"))), space()));
    add(syntax, "optional sequence", bracketed("[", "]", "optional sequence"));
    add(syntax, "repeated sequence", bracketed("{", "}", "repeated sequence"));
    add(syntax, "grouped sequence", bracketed("(", ")", "grouped sequence"));
    // Parameters are accepted only in double quotes; parameter content stops at the first double
    // quote.
    add(syntax, "meta extension", seq(id("meta identifier"), str("("), space(), str("\""), id("parameter content"),
        str("\""), space(), str(")"), ext("SyntacticPrimaryEmitter", "meta extension")));
    add(syntax, "non terminal", seq(id("meta identifier"), ext("SyntacticPrimaryEmitter", "non terminal")));
    // Symbols are joined by exactly one space, so "white space" is a single two-word identifier.
    add(syntax, "meta identifier", seq(id("meta id symbol"), rep(seq(str(" "), id("meta id symbol"))),
        ext("MetaIdEmitter", "meta-id syntax")));
    add(syntax, "meta id symbol", seq(id("letter"), rep(seq(id("letter")), seq(id("digit"))),
        ext("MetaIdEmitter", "meta-id symbol")));
    // No extension here; the text is emitted by the content rule inside the quotes.
    add(syntax, "terminal string", seq(str("'"), id("first quote content"), str("'")),
        seq(str("\""), id("second quote content"), str("\"")));
    add(syntax, "first quote content", content("'", "terminal string"));
    add(syntax, "second quote content", content("\"", "terminal string"));
    add(syntax, "parameter content", content("\"", "parameter string"));
    add(syntax, "special sequence", seq(str("?"), id("special content"), str("?")));
    add(syntax, "special content", content("?", "special sequence"));
    // An alternative holding only the extension, so it consumes no input.
    add(syntax, "empty sequence", seq(ext("SyntacticPrimaryEmitter", "empty sequence")));
    // The same four alternative objects go into both the group and the repeat, giving one white
    // character followed by any number more.
    SingleDefinition[] white = { seq(str(" ")), seq(id("tab")), seq(id("newline")), seq(id("carriage return")) };
    add(syntax, "white space", seq(group(white), rep(white)));
    add(syntax, "tab", seq(str("\t")));
    add(syntax, "newline", seq(str("\n")));
    add(syntax, "carriage return", seq(str("\r")));
    // Seven alternatives; a character outside letters, digits, symbols, space, tab, newline and
    // carriage return is no character here and ends any quoted content.
    add(syntax, "character", seq(id("letter")), seq(id("digit")), seq(id("symbol")), seq(str(" ")),
        seq(id("tab")), seq(id("newline")), seq(id("carriage return")));
    add(syntax, "letter", chars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    add(syntax, "digit", chars("0123456789"));
    // 32 single-character alternatives, every printable ASCII character other than letters, digits
    // and space, with the double quote and backslash escaped for Java.
    add(syntax, "symbol", chars("!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"));
    return syntax;
  }

  /**
   * Wraps the alternatives in one SyntaxRule and appends it to the syntax.
   */
  private static void add(BNFSyntax syntax, String name, SingleDefinition... alternatives) {
    SyntaxRule rule = new SyntaxRule(name);
    rule.add(list(alternatives));
    syntax.add(rule);
  }

  private static DefinitionsList list(SingleDefinition... alternatives) {
    DefinitionsList list = new DefinitionsList();
    for (SingleDefinition alternative : alternatives) list.add(alternative);
    return list;
  }

  /** One alternative; each item is a SyntacticTerm or a primary that becomes a term on its own. */
  private static SingleDefinition seq(Object... items) {
    SingleDefinition definition = new SingleDefinition();
    // A primary becomes a term through except(item, null), i.e. one factor and no exception; an
    // item that is neither a term nor a primary throws ClassCastException here.
    for (Object item : items)
      definition.add(item instanceof SyntacticTerm ? (SyntacticTerm) item : except((SyntacticPrimary) item, null));
    return definition;
  }

  /**
   * With negative null the term has no exception; content() passes a terminal as negative, giving
   * "character - quote".
   */
  private static SyntacticTerm except(SyntacticPrimary positive, SyntacticPrimary negative) {
    SyntacticTerm term = new SyntacticTerm();
    term.add(factor(positive), negative == null ? null : factor(negative));
    return term;
  }

  /**
   * Every factor built here has repeat count 1.
   */
  private static SyntacticFactor factor(SyntacticPrimary primary) {
    SyntacticFactor factor = new SyntacticFactor();
    factor.add(1, primary);
    return factor;
  }

  private static OptionalSequence opt(SingleDefinition... alternatives) {
    OptionalSequence sequence = new OptionalSequence();
    sequence.add(list(alternatives));
    return sequence;
  }

  private static RepeatedSequence rep(SingleDefinition... alternatives) {
    RepeatedSequence sequence = new RepeatedSequence();
    sequence.add(list(alternatives));
    return sequence;
  }

  private static GroupedSequence group(SingleDefinition... alternatives) {
    GroupedSequence sequence = new GroupedSequence();
    sequence.add(list(alternatives));
    return sequence;
  }

  private static MetaIdentifier id(String name) {
    return new MetaIdentifier(name);
  }

  private static TerminalString str(String token) {
    return new TerminalString(token);
  }

  private static MetaExtension ext(String name, String args) {
    return new MetaExtension(name, args);
  }

  /**
   * Optional white space, placed after each fixed token.
   */
  private static OptionalSequence space() {
    return opt(seq(id("white space")));
  }

  /**
   * Opening token, optional space, definitions list, closing token; white space after the closing
   * token comes from the enclosing syntactic primary rule.
   */
  private static SingleDefinition bracketed(String open, String close, String emitterArgs) {
    return seq(str(open), space(), id("definitions list"), str(close), ext("SyntacticPrimaryEmitter", emitterArgs));
  }

  /** Any characters but the closing quote, emitted as one string. */
  private static SingleDefinition content(String quote, String emitterArgs) {
    // Repeats "character - quote", so the repeat stops at the first closing quote, which the
    // caller then matches. For the text ab" the repeat takes a and b, fails on the quote, and the
    // enclosing rule consumes it. Zero characters is accepted as well.
    return seq(rep(seq(except(id("character"), str(quote)))), ext("StringContentEmitter", emitterArgs));
  }

  /** One alternative for each character. */
  private static SingleDefinition[] chars(String characters) {
    // One alternative per character: "0123456789" yields ten alternatives "0" to "9".
    SingleDefinition[] alternatives = new SingleDefinition[characters.length()];
    for (int i = 0; i < characters.length(); i++) alternatives[i] = seq(str(characters.substring(i, i + 1)));
    return alternatives;
  }
}
