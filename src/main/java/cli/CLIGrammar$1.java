package cli;
